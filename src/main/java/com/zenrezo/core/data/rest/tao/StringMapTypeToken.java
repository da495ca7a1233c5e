package com.zenrezo.core.data.rest.tao;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Type token for parsing a String to String map.
 */
public class StringMapTypeToken extends TypeToken<Map<String, String>> {

    /**
     * The constructor argument is not kept; Gson reads Map<String, String> from the superclass.
     */
    public StringMapTypeToken(ConnectionResultMapper connectionResultMapper) {}
}
