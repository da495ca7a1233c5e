package com.pelretia.salida;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pelretia.common.Zenrezo;
import com.pelretia.common.ZenrezoService;

/**
 * The {@link ZenrezoService} which implements the SDK service.
 */
public final class Salida extends ZenrezoService {
    /**
     * The static instance.
     */
    public static Salida instance;

    /**
     * True if the location permission is granted.
     */
    public static boolean locationPermissionGranted;

    /**
     * True if the SDK has to force reload all related tasks to location.
     */
    public static boolean forceReload;

    /**
     * Null until onServiceEnabled runs. The methods that check it throw IllegalStateException
     * while it is null.
     */
    public SalidaImpl serviceImpl;
    public Context appContext;

    /**
     * <p/>
     * Create an Salida {@link ZenrezoService}.
     *
     * @param context       app context
     * @param eventListener listener for SDK events
     */

    public Salida(Context context, final SalidaEventListener eventListener) {
        this.appContext = context.getApplicationContext();

        setEventListener(eventListener);
    }

    /**
     * Create an instance of {@link Salida}.
     */

    public static void createInstance(final Context context, final SalidaEventListener eventListener) {
        // Check if location is granted and activate force reload variable
        final boolean granted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        // Without the permission, both static flags are reset.
        if (!granted) {
            locationPermissionGranted = false;
            forceReload = false;
            Log.w("SLD-Iface", "Location permission is denied. All services related with " +
                    "location will be unavailable until location permission is granted");
        } else {
            if (!locationPermissionGranted) {
                forceReload = true;
                locationPermissionGranted = true;
                Log.w("SLD-Iface", "Force reload all services because location " +
                        "permission has been granted and previously was not");
            }
        }

        // The first call creates the instance and registers it with Zenrezo. Later calls reuse
        // it and only swap the listener.
        if (instance == null) {
            Log.w("SLD-Iface", "There is no instance, create it");
            instance = new Salida(context, eventListener);
            Zenrezo.initService(instance);
        } else {
            Log.w("SLD-Iface", "There is an instance, return it");

            // Restart the location updates when a reload is forced
            if (forceReload && instance.serviceImpl != null && instance.serviceImpl.uploader != null) {
                // The removal task is queued before the restart task, so the old request is
                // dropped before a new one is made.
                final GoogleLocationManager manager =
                        instance.serviceImpl.uploader.stateMachine.machineContext.notifier;
                // Remove previous location updates
                final TaskRunner taskRemoveGoogleUpdates = new GoogleLocationRemovalTask(
                        manager.context, manager.apiClient);
                manager.addTask(taskRemoveGoogleUpdates, true);
                // Restart location updates
                final TaskRunner locationUpdateTask = new LocationUpdatesTask(manager.context,
                        manager.apiClient, manager.updateInterval);
                manager.addTask(locationUpdateTask, true);
            }

            // The listener lives in one shared slot, so the last caller's listener wins.
            instance.setEventListener(eventListener);
            instance.notifyInstanceCreated();
        }

        SalidaHelpers.logEvent(context, "SDK BIND");

        if (AppContainer.instance == null) {
            AppContainer.instance = new AppContainer(context);
        }
        AppContainer instance = AppContainer.instance;
        boolean locationPermissionDenied = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
        // A building query is started on every createInstance call, carrying the accuracy at call
        // time.
        new BuildingQueryUseCase(instance, locationPermissionDenied, getEnabledLocationProvidersAccuracy(context).toString())
                .createObservable().doOnError(new RxErrorLogger()).subscribe(new VoidSubscriber() {
                    @Override
                    public void onCompleted() {
                        Log.d("SLD-Iface", "locationPermissionGranted: " + (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) + " and  locationProvidersAccuracy:" + getEnabledLocationProvidersAccuracy(context).toString());
                    }

                });
    }

    /**
     * The listener is told first. The loading task is queued only when an uploader exists.
     */
    public final void notifyInstanceCreated() {
        // Add the listener.
        final SalidaEventListener eventListener = InOutListenerManager.getInstance().salidaEventListener;
        if (eventListener != null) {
            eventListener.onInstanceCreated(this);
        }
        // Try to execute loading tasks.
        if (this.serviceImpl != null && this.serviceImpl.uploader != null) {
            serviceImpl.uploader.stateMachine.addTask(
                    new InOutBuildingTask(serviceImpl.uploader.stateMachine.machineContext), true);
        }
    }

    public final void setEventListener(final SalidaEventListener eventListener) {
        // A single shared slot; passing null clears it.
        InOutListenerManager.getInstance().salidaEventListener = eventListener;
    }

    public static String getSdkVersion() {
        return "3.2-16";
    }

    public static ProvidersAccuracy getEnabledLocationProvidersAccuracy(final Context context) {
        return SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context));
    }

    /**
     * <p/>
     * Fetch buildings near to the user and send it to the callback.
     *
     * @param callback The callback to receive the buildings.
     */
    public void getBuildings(BuildingsCallback callback) {
        if (serviceImpl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }

        // When this lookup is null, nothing is fetched and the callback is never called.
        if (SalidaHelpers.buildingsServer(this.appContext) != null) {
            serviceImpl.fetchBuildings(SalidaHelpers.buildingsServer(this.appContext), SalidaHelpers.zipCodeMode(this.appContext), callback);
        }
    }

    /**
     * Add {@link InOutListener} to object
     */
    public void addInOutListener(final InOutListener inOutListener) {
        final InOutListenerManager manager = InOutListenerManager.getInstance();
        // Duplicates, by equals, are ignored.
        if (!manager.listeners.contains(inOutListener)) {
            manager.listeners.add(inOutListener);
        }
    }

    /**
     * Remove {@link InOutListener} to object
     */
    public void removeInOutListener(final InOutListener inOutListener) {
        InOutListenerManager.getInstance().listeners.remove(inOutListener);
    }

    /**
     * <p/>
     * This method returns true if the coupon redemption has to be made inside the building.
     *
     * @return true if the coupon has to be redeemed inside the building, false otherwise.
     */
    public boolean couponHasToBeRedeemInside() {
        if (serviceImpl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }

        // An unset value counts as false.
        return SdkConfigManager.getInstance(this.serviceImpl.context).getConfig().couponRedeemInsideBuilding != null && SdkConfigManager.getInstance(this.serviceImpl.context).getConfig().couponRedeemInsideBuilding;
    }

    /**
     * <p/>
     * This method returns the zone in which the user is during the current InOut session, if any,
     * or null if there is no current InOut session or if it couldn't be determined the zone.
     * <p/>
     * This method works asynchronously and returns the result via the provided callback, if not null.
     *
     * @param listener A listener to be notified about the zone in which the user is during the current InOut session.
     */
    public void getLocationZone(ZoneLocationListener listener) {
        if (serviceImpl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }

        // A null listener means nothing is loaded.
        if (listener != null) {
            new ZoneLoader(LocalDataSource.getInstance(this.serviceImpl.context), new BuildingRepository(this.serviceImpl.context)).execute(new ZoneLocationSubscriber(listener));
        }
    }

    /**
     * <p/>
     * Set auto enable wifi behaviour. By default, auto enable Wifi is disabled, so if it's necessary
     * to perform some wifi operation and Wifi is disabled, the operation will fail and probably it will
     * be reintented later. If automatic enabling is enabled, the SDK will enable Wifi temporarily to
     * allow wifi scans,  and will disable it after scanning.
     *
     * @param autoEnableWifi true to enable Wifi automatically
     */
    public void setWifiAutoEnableActive(boolean autoEnableWifi) {
        if (serviceImpl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }

        // Stored in the same salida_prefs file the wifi code reads.
        SharedPreferences prefs = SdkConfigManager.getInstance(this.serviceImpl.context).context.getSharedPreferences(
                "salida_prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("auto_enable_wifi", autoEnableWifi).apply();
    }

    /**
     * <p/>
     * Current enable wifi behaviour value. It's needed to enable wifi to be able to
     * perform scans in order to detect buildings automatically. SDK will re-establish last state, so
     * Wifi will be disabled if this is the case. By default, it's disabled.
     *
     * @return <code>true</code> if service is configured to enable Wifi automatically
     * (<code>false</code> in other case).
     */
    public boolean isWifiAutoEnableActive() {
        SharedPreferences prefs = SdkConfigManager.getInstance(this.serviceImpl.context).context.getSharedPreferences(
                "salida_prefs", Context.MODE_PRIVATE);
        // False when never set.
        return prefs.getBoolean("auto_enable_wifi", false);
    }

    public void setZipCodeConfiguration(boolean useZipCodeMode) {
        Log.i("useZipCodeMode", "Use zipCodeMode" + useZipCodeMode);
        // Uses appContext, so it works before onServiceEnabled.
        appContext.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE).edit().putBoolean("zip_code_mode", useZipCodeMode).apply();
    }

    public void shouldBeDetectedInside(final boolean manuallyTriggered) {
        if (serviceImpl == null) {
            throw new IllegalStateException("Salida is not initialized");
        }

        // An unset insideLogsEnabled counts as disabled.
        if (SdkConfigManager.getInstance(this.serviceImpl.context).getConfig().insideLogs == null ? false : SdkConfigManager.getInstance(this.serviceImpl.context).getConfig().insideLogs) {
            // lastSyncId holds a timestamp, with -1 meaning never. At most one run per 60000 ms:
            // runs at t and t+60 s, skipped at t+30 s.
            if (serviceImpl.lastSyncId == -1 || (System.currentTimeMillis() - serviceImpl.lastSyncId >= 60000)) {
                // The timestamp is set before saving, so calls within the next minute are skipped
                // whatever the save's outcome.
                serviceImpl.lastSyncId = System.currentTimeMillis();
                // Try to save the inside log and notify to receivers.
                final InsideLogSaver saver =
                        new InsideLogSaver(this.serviceImpl.context, manuallyTriggered, ServiceLocator.getInstance(this.serviceImpl.context));
                saver.execute(new ClassifyCompletionSubscriber(serviceImpl));
            } else {
                Log.d("SLD-InsideLog", "InsideLogs executed too soon");
            }
        } else {
            Log.e("SLD-InsideLog", "InsideLogs are disabled");
        }

    }


    @Override
    public String getIdentifier() {
        return "loc";
    }

    @Override
    public String getVersion() {
        return getSdkVersion();
    }

    @Override
    public void onServiceNotAvailable(final String reason) {
        // Cleared so the next createInstance builds a new instance.
        instance = null;
        Log.w("SLD-Iface", "Service not available: " + reason);
        final InOutListenerManager manager = InOutListenerManager.getInstance();
        final Throwable error = new IllegalStateException(reason);
        final SalidaEventListener eventListener = manager.salidaEventListener;
        if (eventListener != null) {
            // The stack trace is emptied before the error reaches the app listener.
            error.setStackTrace(new StackTraceElement[0]);
            eventListener.onError(error);
        }
    }

    @Override
    public void onServiceEnabled(String token, String config) {
        Log.i("SLD-Iface", "Service enabled");
        if (serviceImpl == null) {
            // The SalidaImpl singleton is reused, so token only matters when it is first created.
            if (SalidaImpl.instance == null) {
                SalidaImpl.instance = new SalidaImpl(appContext, token);
            }
            serviceImpl = SalidaImpl.instance;
        }
        // The config is saved on every enable, replacing the stored one.
        serviceImpl.config.saveConfigString(config);
        notifyInstanceCreated();
    }

    @Override
    public void onUserSessionClosed() {
        Log.i("SLD-Iface", "User session closed");
        // We have a complete Impl object, so release it in order to leave the library "virgin".
        if (serviceImpl != null) {
            serviceImpl.releaseImpl();
        } else {
            // We have just minimal impl, so release what is registered.
            Log.i("SLD-Impl", "Starting SDK Impl SOS release");
            // Without a full impl, only the cron alarm and registered state are released.
            CronReceiver.stop(appContext);
            LocalizationStateWrapper.executeTask(new ReleaseTask(appContext));
        }

        // Both are cleared so the next createInstance starts from scratch.
        serviceImpl = null;
        instance = null;
    }
}
