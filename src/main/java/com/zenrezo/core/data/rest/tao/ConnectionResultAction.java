/*
 * Checks a hotspot response when run, either returning normally or throwing, so a Completable
 * built from it completes or fails.
 */
package com.zenrezo.core.data.rest.tao;

import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.exception.UnknownWiFiHotspotConnectionResultException;
import com.zenrezo.core.domain.model.exception.UnsuccessfulConnectionToWiFiHotspotException;

/**
 * Checks the hotspot's connection result and throws when it was not successful.
 */
public class ConnectionResultAction implements io.reactivex.functions.Action {

    /** The response from the hotspot. */
    public final JsonObject response;

    public ConnectionResultAction(final ConnectionResultWrapper wrapper, final JsonObject response) {
        this.response = response;
    }

    /**
     * The result match is case-sensitive: "OK" passes, "KO" throws with the response's message,
     * and any other value, such as "ok", throws with the whole response as text.
     */
    @Override
    public void run() {
        switch (response.get("result").getAsString()) {
            case "OK":
                break;

            case "KO":
                throw new UnsuccessfulConnectionToWiFiHotspotException(
                    response.get("message").getAsString());

            default:
                throw new UnknownWiFiHotspotConnectionResultException(response.toString());
        }
    }

}
