/*
 * Owns the SDK lifecycle. The constructor stores the user id through SdkConfigManager. Only if
 * that succeeds does it reset NetworkRestClient.apiService, schedule CronReceiver alarms and
 * obtain the location, upload and tracker singletons. Teardown is asynchronous: releaseImpl
 * cancels alarms and asks LocalizationStateWrapper to release. Its onReleased callback runs a
 * delayed tracking upload, then a log upload for tester users, then DatabaseClearer, and finally
 * clearState wipes preferences, config and static helper state. releaseSdk does that final wipe
 * directly from a Context.
 */
package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

/**
 * SDK implementation: initializes the services, fetches buildings and releases the SDK state.
 */
public class SalidaImpl implements LocalizationStateWrapper.ReleaseCallback {
    static private final String TAG = "SLD-Impl";

    public Context context;
    public SdkConfigManager config;
    public LocalizationStateWrapper uploader;
    public GoogleLocationManager sessionManager;
    public boolean initialized;
    public long lastSyncId;

    public static SalidaImpl instance;

    public SalidaImpl(Context context, String userId) {
        this.context = context;
        this.lastSyncId = -1;
        this.config = SdkConfigManager.getInstance(this.context);
        Log.i(TAG, "Initializing SDK");
        // A rejected user id leaves initialized false, so releaseImpl later takes its no-services
        // branch.
        if (!this.config.saveUserId(userId)) {
            Log.e(TAG, "SDK Initialization failed. Params are incorrect");
            this.initialized = false;
            return;
        }
        NetworkRestClient.apiService = null;
        CronReceiver.schedule(context);
        this.sessionManager = GoogleLocationManager.getInstance(this.context);
        this.uploader = LocalizationStateWrapper.getInstance(this.context);
        LocationTracker.getInstance(this.context);
        this.initialized = true;
        Log.i(TAG, "SDK Impl initialized");
    }

    /**
     * Without a callback no query runs at all; otherwise results reach the callback through
     * BuildingsCallbackSubscriber.
     */
    public void fetchBuildings(String filter, boolean all_buildings, BuildingsCallback buildingsCallback) {
        if (buildingsCallback != null) {
            BuildingsQuery query = new BuildingsQuery(new BuildingRepository(this.context), filter, all_buildings);
            BuildingsCallbackSubscriber subscriber = new BuildingsCallbackSubscriber(buildingsCallback);
            query.execute(subscriber);
        }
    }

    /**
     * True means the asynchronous release chain has started and the fields are cleared later in
     * clearState; false means nothing was running and context and config are cleared at once.
     */
    public boolean releaseImpl() {
        if (this.initialized) {
            Log.i(TAG, "Starting SDK Impl release");
            CronReceiver.cancelAlarms(context);
            LocalizationStateWrapper.release(this);
            return true;
        }
        this.context = null;
        this.config = null;
        this.initialized = false;
        Log.i(TAG, "Not releasing services because are not initialized");
        return false;
    }

    public class LogoutSubscriber extends BaseSubscriber {
        public LogoutSubscriber() {
        }

        public void onCompleted() {
            // When isUserTester holds, clearing waits until the log upload completes or fails.
            if (SalidaHelpers.isUserTester(SalidaImpl.this.context)) {
                Log.i(SalidaImpl.TAG, "Uploading logs before logout...");
                new LogUploader(ServiceLocator.getInstance(SalidaImpl.this.context)).execute(new ReleaseAfterUploadSubscriber());
                return;
            }
            SalidaImpl.this.logoutAndClear();
        }

        /**
         * A failed tracking upload is treated like success, so logout always continues.
         */
        public void onError(Throwable th) {
            onCompleted();
        }
    }

    @Override
    public void onReleased() {
        if (this.sessionManager != null) {
            this.sessionManager.enqueue(null);
        }
        // LogoutSubscriber picks up the chain when this upload ends, whether it completes or
        // fails.
        new DelayedTrackingUploadObservable(LocalDataSource.getInstance(this.context), true).execute(new LogoutSubscriber());
    }

    public class ReleaseAfterUploadSubscriber extends BaseSubscriber {
        public ReleaseAfterUploadSubscriber() {
        }

        public void onCompleted() {
            SalidaImpl.this.logoutAndClear();
        }

        /**
         * A failed log upload does not block clearing.
         */
        public void onError(Throwable th) {
            SalidaImpl.this.logoutAndClear();
        }
    }

    public final void logoutAndClear() {
        // State is cleared whether the database clear succeeds or fails.
        new DatabaseClearer().execute(new BaseSubscriber() {
            public void onCompleted() {
                clearState();
            }

            public void onError(Throwable th) {
                clearState();
            }
        });
    }

    /**
     * This must be the last step: it nulls context, so nothing in this instance may use it
     * afterwards.
     */
    public final void clearState() {
        LocationTracker.reset();
        this.context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).edit().clear().apply();
        InOutListenerManager listenerManager = InOutListenerManager.getInstance();
        if (listenerManager.salidaEventListener != null) {
            listenerManager.salidaEventListener.onFinished();
        }
        SdkConfigManager.clear();
        this.sessionManager = null;
        this.uploader = null;
        this.context = null;
        this.config = null;
        this.initialized = false;
        // This drops the static reference, and the SalidaHelpers fields are then set to the same
        // fixed values releaseSdk uses.
        instance = null;
        Log.i(TAG, "SDK Impl released");
        SalidaHelpers.userTester = true;
        SalidaHelpers.i = false;
        SalidaHelpers.j_2 = null;
        SalidaHelpers.k = null;
    }

    /**
     * Performs the same wipe as clearState with a supplied Context. It does not touch instance
     * fields, clear the database or cancel alarms.
     */
    public static void releaseSdk(Context context) {
        LocationTracker.reset();
        context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).edit().clear().apply();
        InOutListenerManager listenerManager = InOutListenerManager.getInstance();
        if (listenerManager.salidaEventListener != null) {
            listenerManager.salidaEventListener.onFinished();
        }
        SdkConfigManager.clear();
        instance = null;
        Log.i(TAG, "SDK Impl released");
        SalidaHelpers.userTester = true;
        SalidaHelpers.i = false;
        SalidaHelpers.j_2 = null;
        SalidaHelpers.k = null;
    }
}
