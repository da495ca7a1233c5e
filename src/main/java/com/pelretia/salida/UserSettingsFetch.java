/*
 * Calls postLocation with the given user, token, device and timestamp. It copies the returned
 * blacklist and tester flags into a LocationFlags object and the shared preferences, then emits
 * them wrapped in a PendingRequest. The preferences are applied before onNext, so subscribers
 * reading them see the new values.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.Subscriber;

public class UserSettingsFetch
        implements Observable.OnSubscribe<PendingRequest> {
    public final ServiceContext api;
    public final String userId;
    public final String authToken;
    public final String deviceId;
    public final long timestampMillis;

    /**
     * Retreives user extra settings stored in backend, such as enabled blacklisted flag
     * and user tester status.
     */
    @Override
    public void call(Subscriber<? super PendingRequest> observer) {
        JsonObject response = this.api.store
                .postLocation(userId, authToken, deviceId, timestampMillis);
        Context context = this.api.context;

        SharedPreferences.Editor editor = SalidaHelpers.preferences(context).edit();

        LocationFlags settings = new LocationFlags();
        // When a key is absent, the stored user_blacklisted or user_blacklist_autodetected value
        // is left unchanged and the LocationFlags field keeps its default.
        if (response.has("tracking_blacklisted")) {
            settings.readyFlag = response.get("tracking_blacklisted").getAsBoolean();
            editor.putBoolean("user_blacklisted", settings.readyFlag);
        }

        if (response.has("tracking_blacklist_autodetected")) {
            settings.enabledFlag = response.get("tracking_blacklist_autodetected")
                    .getAsBoolean();
            editor.putBoolean("user_blacklist_autodetected", settings.enabledFlag);
        }

        JsonElement apiMobileTester = response.get("mobile_tester");
        // Unlike the blacklist flags, is_user_tester is always written, as false when
        // mobile_tester is absent.
        boolean shouldRegister = false;
        if (apiMobileTester != null) {
            shouldRegister = apiMobileTester.getAsBoolean();
        }
        editor.putBoolean("is_user_tester", shouldRegister);

        PendingRequest request = new PendingRequest();
        request.request = settings;
        // success holds the mobile_tester value.
        request.success = shouldRegister;

        //Save settings
        editor.apply();

        observer.onNext(request);
        observer.onCompleted();
    }

    public UserSettingsFetch(ServiceContext context, String userId, String authToken, String deviceId, long timestampMillis) {
        api = context;
        this.userId = userId;
        this.authToken = authToken;
        this.deviceId = deviceId;
        this.timestampMillis = timestampMillis;
    }
}
