/*
 * Turns a hotspot response into either a map of its fields or an exception, for use as a stream
 * mapping step; the switch on result matches the one in ConnectionResultAction.
 */
package com.zenrezo.core.data.rest.tao;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.exception.UnknownWiFiHotspotConnectionResultException;
import com.zenrezo.core.domain.model.exception.UnsuccessfulConnectionToWiFiHotspotException;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Maps the hotspot's connection result to the remaining response values
 * or to one of our specific {@link Exception}s.
 */
public class ConnectionResultMapper implements Function {

    public ConnectionResultMapper(final ConnectivityChecker connectivityChecker) {   }

    @Override
    public Object apply(final Object o) throws Exception {
        final JsonObject json = (JsonObject) o;
        switch (json.get("result").getAsString()) {
            case "OK": {
                final Type type = new StringMapTypeToken(this).getType();
                // Parses the whole response into a String map; for example, result OK and session
                // abc becomes a map holding only session to abc once result is removed below.
                Map<String, String> cleaned = new Gson().fromJson(json, type);

                // Only the remaining values are passed on.
                cleaned.remove("result");

                return cleaned; }

            case "KO":
                throw new UnsuccessfulConnectionToWiFiHotspotException(
                    json.get("message").getAsString());

            // Any other result, including lowercase ok, fails with the full response text.
            default:
                throw new UnknownWiFiHotspotConnectionResultException(json.toString());
        }
    }

}
