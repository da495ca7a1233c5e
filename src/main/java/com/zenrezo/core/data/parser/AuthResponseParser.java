/*
 * Reads the "token" string from an auth response, and turns a whole response object into a
 * UserProfile through Gson.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.rest.entity.UserProfile;

public class AuthResponseParser {
    public String parseToken(JsonObject jsonNode){
        return jsonNode.get("token").getAsString();
    }

    public UserProfile parseSession(JsonObject jsonNode) {
        return new Gson().fromJson(jsonNode.toString(), UserProfile.class);
    }
}
