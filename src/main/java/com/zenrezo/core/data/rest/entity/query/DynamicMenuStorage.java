/*
 * Persists the dynamic menu's button items as one JSON string in shared preferences, and each save
 * replaces the whole stored array.
 */
package com.zenrezo.core.data.rest.entity.query;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zenrezo.core.data.rest.entity.ButtonItem;

public class DynamicMenuStorage {

    public SharedPreferences prefs;
    public UserPreferences userPreferences;

    public DynamicMenuStorage(SharedPreferences prefs, UserPreferences userPreferences) {
        this.prefs = prefs;
        this.userPreferences = userPreferences;
    }
    /**
     * Serializes with the array type so Gson writes every element, and apply() writes to disk in
     * the background, so the call returns without waiting.
     */
    public void saveMenuEntries(ButtonItem[] entityItems) {
        Gson gson = new Gson();

        String json = gson.toJson(entityItems, ButtonItem[].class);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dynamic_menu__entries", json);
        editor.apply();
    }
}
