/*
 * Stores the current user as Gson JSON and the user's e-mail as plain text in shared preferences.
 */
package com.pelretia.common;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UserStorage {
    public SharedPreferences prefs;
    public Gson gson;

    public boolean isUserEmail(String email) {
        String storedEmail = prefs.getString("USER_EMAIL", null);
        // The comparison ignores case, and the result is false when no e-mail is stored.
        return storedEmail != null && storedEmail.equalsIgnoreCase(email);
    }

    public ZenrezoUser getUser() {
        // Returns null when no user has been saved.
        if(prefs.getString("USER_DATA", null)!=null)
            return gson.fromJson(prefs.getString("USER_DATA", null), ZenrezoUser.class);
        else
            return null;
    }

    public UserStorage(SharedPreferences prefs, Gson gson){
        this.prefs = prefs;
        this.gson = gson;
    }

    public void saveUser(ZenrezoUser user){
        String json = gson.toJson(user, ZenrezoUser.class);
        // apply writes in the background, while saveEmail uses commit and blocks until the write
        // is done.
        prefs.edit().putString("USER_DATA", json).apply();
    }

    public void saveEmail(String email){
        prefs.edit().putString("USER_EMAIL", email).commit();
    }

}
