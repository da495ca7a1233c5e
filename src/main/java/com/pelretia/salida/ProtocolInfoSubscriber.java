/*
 * Handles downloaded protocol info. For each received PendingRequest it records the current time
 * under last_protocol_info_downloaded, may release the localization state machine, and may store
 * the user tester flag.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;
import android.util.Log;

public class ProtocolInfoSubscriber extends BaseSubscriber {
    public final SharedPreferences preferences;

    public ProtocolInfoSubscriber(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onNext(Object o) {
        PendingRequest request = (PendingRequest) o;
        LocationFlags response = request.request;

        preferences.edit().putLong("last_protocol_info_downloaded", System.currentTimeMillis()).apply();

        boolean isBlacklisted = response.readyFlag;
        boolean autoBlacklisted = response.enabledFlag;

        Log.i("SLD-CronService", "Received blacklisted: '" + isBlacklisted + "' " +
                "auto blacklisted: '" + autoBlacklisted + "'");

        // The state machine is released only when readyFlag is set and enabledFlag is not; with
        // both set, it keeps running.
        if (isBlacklisted && autoBlacklisted == false) {
            Log.i("SLD-CronService", "Received blacklisted. Destroying StateMachine");
            LocalizationStateWrapper.release((LocalizationStateWrapper.ReleaseCallback) null);
        }

        Log.i("SLD-CronService", new StringBuilder("Received user tester: '").append(request.success).append("'").toString());

        boolean userTester = request.success;
        // The received flag is always logged but stored only when keepsUserTester allows it;
        // otherwise SalidaHelpers.userTester keeps its previous value.
        if (SalidaHelpers.keepsUserTester()) {
            SalidaHelpers.userTester = userTester;
        }

    }
}
