/*
 * Runs the SDK's periodic background jobs each time this IntentService receives an intent: it
 * sends visits and tracking, uploads the external location and downloads protocol info when their
 * intervals have passed, uploads logs, and starts a wifi scan. Two timestamps in "salida_prefs"
 * gate the interval-based jobs. TrackingManager and ExternalLocationManager are shared singletons
 * that are created here if nothing else has created them yet. Each Rx-based job logs errors
 * through RxErrorLogger before they reach its subscriber. On Android O and later, onCreate makes
 * the service a foreground service before any intent is handled.
 */
package com.pelretia.salida;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.pelretia.common.DrawableIds;
import com.pelretia.common.StringIds;

public final class CronService extends IntentService {
    private static final String TAG = "SLD-CronService";
    /**
     * Assigned in runCronTasks and read there for the protocol info interval, so it is null until
     * the first run.
     */
    public SdkConfigManager settings;

    public CronService() {
        // The tag is passed as the name of the IntentService worker thread.
        super(TAG);
    }

    /**
     * Run cron tasks.
     */
    public final void runCronTasks() {
        // Initialize state wrapper.
        LocalizationStateWrapper.getInstance(this);
        Log.i(TAG, "Starting.");
        // Loaded before any job runs because the protocol info interval below reads its config.
        settings = SdkConfigManager.getInstance(this);
        Log.i(TAG, "Sending visits...");
        // Send the visits
        if (TrackingManager.instance == null) {
            // Created lazily so that sendVisits works even when the service starts with no other
            // SDK component alive.
            TrackingManager.instance = new TrackingManager(this);
        }
        TrackingManager.instance.sendVisits(true);

        Log.i(TAG, "Uploading tracking...");
        // Send the tracking
        final DelayedTrackingUploadObservable trackingUploader =
                new DelayedTrackingUploadObservable(LocalDataSource.getInstance(this),
                        false);
        final TrackingUploadSubscriber trackingSubscriber = new TrackingUploadSubscriber();
        // doOnError only logs the error; the subscriber still receives it.
        trackingUploader.createObservable().doOnError(new RxErrorLogger()).subscribe(trackingSubscriber);

        Log.i(TAG, "Sending external locations...");
        // Try to upload external location
        if (ExternalLocationManager.instance == null) {
            ExternalLocationManager.instance = new ExternalLocationManager(this);
        }
        final ExternalLocationManager externalLocationManager = ExternalLocationManager.instance;
        if (externalLocationManager.isEnabled()) {
            // The manager's own context is used both for the null check below and for the upload;
            // a null context skips the upload and logs nothing.
            final Context context = externalLocationManager.context;
            final long now = System.currentTimeMillis();
            // The default of -1 means no upload is recorded, so now - (-1) is larger than any
            // non-negative interval and the first run always uploads.
            final long lastUpload = externalLocationManager.context
                    .getSharedPreferences("salida_prefs", Context.MODE_PRIVATE)
                    .getLong("last_external_location_upload", -1L);
            final SdkConfigManager externalSettings = externalLocationManager.settings;
            // Falls back to 43200000 ms when the config leaves uploadMinInterval null.
            final long minUploadInterval = externalSettings.getConfig().externalLocation.uploadMinInterval != null
                    ? externalSettings.getConfig().externalLocation.uploadMinInterval : 43200000;
            if (context != null) {
                // The difference must be strictly greater: with the default interval and a last
                // upload at time T, the upload runs only once now exceeds T + 43200000.
                if (now - lastUpload > minUploadInterval) {
                    Log.i("SLD-ExternalLocation", "Try to upload ext loc");
                    externalLocationManager.uploadLocation(context);
                } else {
                    Log.i("SLD-ExternalLocation",
                            "Not uploading ext loc. Min upload interval not reached");
                }
            }
        } else {
            Log.w("SLD-ExternalLocation", "External location is disabled!");
        }

        Log.i(TAG, "Checking protocol info...");
        // Try to get protocol info from server (if time has elapsed)
        final SharedPreferences prefs = getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        // Falls back to 21600000 ms when the sync config leaves the interval unset.
        final int interval = settings.getConfig().synchronization.downloadProtocolInfoInterval != null ? settings.getConfig().synchronization.downloadProtocolInfoInterval : 21600000;
        // With a stored time T the download runs once T + interval < now. With no stored value, -1
        // + interval is far in the past, so it runs on the first pass.
        if (prefs.getLong("last_protocol_info_downloaded", -1) + interval  < System.currentTimeMillis()) {
            // Retrieve last location.
            final Location lastLocation = LocationTracker.getInstance(this).loadLastLocation();
            // Check protocol info.
            final LocationBuildingQuery locationBuildingQuery =
                    new LocationBuildingQuery(lastLocation, ServiceLocator.getInstance(this));
            // The subscriber receives the same preferences that hold the last-download timestamp
            // checked above.
            final ProtocolInfoSubscriber protocolInfoSubscriber = new ProtocolInfoSubscriber(prefs);

            locationBuildingQuery.createObservable().doOnError(new RxErrorLogger()).subscribe(protocolInfoSubscriber);
        } else {
            Log.i(TAG, "Not needed to check protocol info");
        }

        // Check if we have to send logs to the backend
        if (SalidaHelpers.isUserTester(this)) {
            Log.i(TAG, "This user is a tester, so upload mobile log files");

            // Upload logs
            final LogUploader logUploader = new LogUploader(ServiceLocator.getInstance(this));
            final LogUploadSubscriber logUploadSubscriber = new LogUploadSubscriber();

            logUploader.createObservable().doOnError(new RxErrorLogger()).subscribe(logUploadSubscriber);
        } else {
            Log.i(TAG, "This user is NOT a tester, so don't upload mobile log files");
        }

        // Upload inside logs
        Log.i(TAG, "Try to upload inside logs...");

        // Unlike the mobile log upload above, this upload has no tester check and runs for every
        // user.
        final InsideLogUploader2 insideLogUploader = new InsideLogUploader2(ServiceLocator.getInstance(this));
        final LogUploadSubscriber2 insideLogUploadSubscribe = new LogUploadSubscriber2();

        insideLogUploader.createObservable().doOnError(new RxErrorLogger()).subscribe(insideLogUploadSubscribe);

        // Register a BroadcastReceiver to receive the wifi scan results
        Log.i(TAG, "Registering wifi broadcast receiver...");
        // Registers the receiver before the scan starts so the results broadcast can be caught.
        // registerScanReceiver does this only on O and later and only when no receiver is held,
        // and the receiver unregisters itself when results arrive.
        InOutWifiScanResultsReceiver.registerScanReceiver(this);

        // Start a wifi scan
        Log.i(TAG, "Starting a wifi scan...");
        InOutWifiWrapper.getInstance(this).startScan(CronService.class.getSimpleName());

        Log.i(TAG, "Finished CRON.");
        SalidaHelpers.logEvent(getApplicationContext(), "Finished CRON");
        Log.i(TAG, "Battery level in Finished CRON is: " + DeviceState.getBatteryLevel(getApplicationContext()));

    }

    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground notification is only set up on O and later; older versions run the
        // service in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i(TAG, "Setting CronService Foreground Notification");
            SalidaHelpers.logEvent(getApplicationContext(), "Started CRON");
            Log.i(TAG, "Started CRON");
            Log.i(TAG, "Battery level in Started CRON is: " + DeviceState.getBatteryLevel(getApplicationContext()));
            final String CHANNEL_ID = "sld_fg_service_channel";

            final androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentText(getString(StringIds.notifications_text));
            notificationBuilder.setSmallIcon(DrawableIds.ic_sync);
            // Zero max and progress with indeterminate set to true shows a running progress bar
            // instead of a fraction.
            notificationBuilder.setProgress(0, 0, true);
            // Ongoing keeps the user from swiping the notification away while the service runs.
            notificationBuilder.setOngoing(true);

            // Promotes the service to the foreground with the built notification, using 4 as the
            // notification id.
            startForeground(4, notificationBuilder.build());
        }
    }

    /**
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @Override
    public void onHandleIntent(final Intent intent) {
        try {
            stopSelf();
            // The cron tasks still run in this handler call after stopSelf is requested.
            runCronTasks();
        } catch (Exception e) {
            // Any exception from the tasks is printed here and not rethrown, so one failing job
            // ends the run without crashing the service.
            e.printStackTrace();
        }
    }
}
