/*
 * Keeps the signed-in user's profile as Gson JSON in shared preferences, next to a separate token
 * and email. Readers parse the profile again on each call, and getEmail fills an empty email key
 * from the profile.
 */
package com.zenrezo.core.data.rest.entity.query;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrezo.core.data.rest.entity.UserProfile;

public class UserPreferences {

    public SharedPreferences prefs;

    public UserPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Returns null when no profile has been saved.
     */
    public UserProfile getUserModel() {
        String userJson = prefs.getString("shared_preferences_user_model", null);

        return (userJson != null) ? new Gson().fromJson(userJson, UserProfile.class) : null;
    }

    /**
     * When the email key is null or empty and a profile exists, copies the profile's email there
     * with commit(), which writes synchronously, so later calls read the key directly.
     */
    public String getEmail() {
        String userEmail = prefs.getString("user_email", null);
        if (TextUtils.isEmpty(userEmail) && getUserModel() != null) {
            userEmail = getUserModel().getEmail();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("user_email", userEmail);
            editor.commit();
        }

        return userEmail;
    }

    /**
     * Reads the saved profile's name, so a profile must have been saved first.
     */
    public String getUserId() {
        return getUserModel().getName();
    }

    public String getToken() {
        return prefs.getString("user_token", null);
    }

    /**
     * Incomplete when no profile is saved or when any of name, birth date, sex, postal code or
     * marital status is null or empty; otherwise the EULA flag decides.
     */
    public boolean isProfileComplete() {
        String userJson = prefs.getString("shared_preferences_user_model", null);
        if (null == userJson) {
            return false;
        }
        UserProfile userProfile = new Gson().fromJson(userJson, UserProfile.class);
        if (userProfile.getName() == null || userProfile.getName().isEmpty()) {
            return false;
        }
        if (userProfile.getBirthDate() == null || userProfile.getBirthDate().isEmpty()) {
            return false;
        }
        if (userProfile.getSex() == null || userProfile.getSex().isEmpty()) {
            return false;
        }
        if (userProfile.getPostalCode() == null || userProfile.getPostalCode().isEmpty()) {
            return false;
        }
        if (userProfile.getMaritalStatus() == null || userProfile.getMaritalStatus().isEmpty()) {
            return false;
        }
        return userProfile.isEula();
    }

    public void saveUser(UserProfile profile) {
        prefs.edit().putString("shared_preferences_user_model", new Gson().toJson(profile)).apply();
    }

    public void saveToken(String token) {
        prefs.edit().putString("user_token", token).apply();
    }

    public void saveEmail(String email) {
        prefs.edit().putString("user_email", email).apply();
    }

    public void clearEmail() {
        prefs.edit().remove("user_email").apply();
    }
}
