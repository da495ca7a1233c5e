/*
 * Wraps a Gson-read JSON object holding a locale string and an array of ButtonItem entries;
 * buttons is null when its key is absent.
 */
package com.zenrezo.core.data.rest.entity;

import com.google.gson.annotations.SerializedName;

public class ButtonsConfig {

    @SerializedName("buttons")
    public ButtonItem[] buttons;
    @SerializedName("locale")
    public String locale;

    public String getLocale() {
        return locale;
    }

    public ButtonItem[] getButtons() {
        return buttons;
    }
}
