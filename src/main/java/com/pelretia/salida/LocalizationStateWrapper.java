/*
 * Gates and drives one shared location state machine. A single static wrapper is built lazily only
 * when a user id is configured and the user is not blocked by a manual blacklist, and it owns a
 * LocationTaskManager assembled from shared singletons and config-derived thresholds. The request
 * methods check `isInitialized` first, then either queue a fresh location task or push a session
 * or building task. `release` drains the task queue before clearing the static state, and the
 * `releasing` flag makes every request a no-op in the meantime.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class LocalizationStateWrapper {

  /**
   * Shared wrapper. It is null until `getInstance` succeeds, and it is reset to null by `release`
   * or when `isInitialized` finds no state machine.
   */
  public static LocalizationStateWrapper instance;
  /**
   * Preferences cached by `getInstance`. `release` sets this to null, so the next `getInstance`
   * reads it again.
   */
  public static SharedPreferences preferences;
  /**
   * True from the start of `release` until its queue-complete callback finishes.
   */
  public static boolean releasing;
  public LocationTaskManager stateMachine;

  public interface ReleaseCallback {
    void onReleased();
  }

  /**
   * Returns false while releasing. If the instance or its state machine is missing, it drops the
   * instance and tries to rebuild it through `getInstance`, returning true only when that
   * succeeds.
   */
  public static boolean isInitialized(Context context) {
    if (releasing) {
      Log.w("SLD-LocationStateMachn",
          "LocalizationStateWrapper is being released");
      return false;
    }
    boolean initialized = instance != null && instance.stateMachine != null;
    if (!initialized) {
      instance = null;
    }
    if (!initialized && getInstance(context) == null) {
      Log.e("SLD-LocationStateMachn",
          "LocalizationStateWrapper not initialized");
      return false;
    }
    return true;
  }

  public static LocalizationStateWrapper getInstance(Context context) {
    if (instance == null) {

      if(preferences == null) {
        preferences =
            context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
      }

      // A blacklist blocks construction only when it was not auto-detected. For example, a valid
      // token with both flags true still builds the instance, while blacklisted true and
      // auto-detected false logs an error and returns null.
      boolean isBlacklisted = preferences.getBoolean("user_blacklisted", false);
      boolean isAutoDetectedBlacklisted =
          preferences.getBoolean("user_blacklist_autodetected", false);
      boolean validToken = SdkConfigManager.getInstance(context).userId != null
          && !SdkConfigManager.getInstance(context).userId.isEmpty();
      if (validToken && (!isBlacklisted || isAutoDetectedBlacklisted)) {
        instance = new LocalizationStateWrapper(context);
      } else {
        Log.e("SLD-LocationStateMachn",
            "Can't initialize StateMachine."
                + (validToken ? ""
                : " Token doesn't exists.")
                + (isBlacklisted ? " You are blacklisted" : ""));
      }
    }
    return instance;
  }

  public static void requestLocationUpdate(Context context) {
    if (isInitialized(context)) {
      // With no recent location, a new location task is queued. Otherwise the current session is
      // reset instead.
      if (!SalidaHelpers.hasRecentLocation(context)) {
        instance.stateMachine.enqueueLocationTask();
      } else {
        instance.stateMachine.addTask(
            new SessionResetTask(instance.stateMachine.machineContext), true);
      }
    }
  }

  public static void requestBuildingUpdate(Context context, BuildingModel buildingModel) {
    if (isInitialized(context)) {
      if (!SalidaHelpers.hasRecentLocation(context)) {
        instance.stateMachine.enqueueLocationTask();
      } else {
        instance.stateMachine.addTask(
            new SetBuildingTask(instance.stateMachine.machineContext, buildingModel), true);
      }
    }
  }

  /** Runs a task that needs no state machine, such as the release when the SDK never started. */
  public static void executeTask(TaskRunner task) {
    task.executeAsync(null);
  }

  public static void release(final ReleaseCallback callback) {
    if (instance != null) {
      // Set before the queue drains so that requests arriving during release are refused.
      releasing = true;
      instance.stateMachine.release(new TaskQueue.TaskQueueListener() {
        @Override
        public void onQueueComplete() {
          // Static state is cleared only after the queue completes. The callback runs before
          // `releasing` is reset, so a callback that calls `isInitialized` still gets false.
          instance.stateMachine = null;
          instance = null;
          preferences = null;
          Log.i("SLD-LocationStateMachn", "StateMachine released");
          if (callback != null) {
            callback.onReleased();
          }
          releasing = false;
        }
      });
    } else {
      // With no instance there is no queue to drain, so the callback fires at once.
      preferences = null;
      Log.i("SLD-LocationStateMachn", "StateMachine already released");
      if (callback != null) {
        callback.onReleased();
      }
    }
  }

  public LocalizationStateWrapper(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
    InOutWifiWrapper wifiWrapper = InOutWifiWrapper.getInstance(context);
    // TrackingManager, BuildingStateStore and SessionPreferences are process-wide singletons,
    // created here only if absent, and reused otherwise.
    if (TrackingManager.instance == null) {
      TrackingManager.instance = new TrackingManager(context);
    }
    TrackingManager trackingManager = TrackingManager.instance;
    if (BuildingStateStore.instance == null) {
      BuildingStateStore.instance = new BuildingStateStore(preferences);
    }
    BuildingStateStore buildingPreferences = BuildingStateStore.instance;
    if (SessionPreferences.instance == null) {
      SessionPreferences.instance = new SessionPreferences(preferences);
    }
    SessionPreferences sessionPreferences = SessionPreferences.instance;
    GoogleLocationManager googleLocationManager =
        GoogleLocationManager.getInstance(context);
    
    DeviceState state = new DeviceState();
    SdkConfigManager sdkConfig = SdkConfigManager.getInstance(context);
    LocationStateMachine.Thresholds thresholds = new LocationStateMachine.Thresholds();
    // Each threshold takes its config value when it is non-null and falls back to a fixed default
    // otherwise. For example, a null `around.minTimeToGetOut` gives `outsideCount` 3600000.
    thresholds.outsideCount = sdkConfig.getConfig().location.stateMachine.around.minTimeToGetOut != null
        ? sdkConfig.getConfig().location.stateMachine.around.minTimeToGetOut.intValue() : 3600000;
    thresholds.insideCount = sdkConfig.getConfig().location.stateMachine.around.scanInterval != null
        ? sdkConfig.getConfig().location.stateMachine.around.scanInterval.intValue() : 20000;
    thresholds.breakCount = sdkConfig.getConfig().location.stateMachine.near.minTimeToGetIn != null
        ? sdkConfig.getConfig().location.stateMachine.near.minTimeToGetIn.intValue() : 30000;
    thresholds.trackingCount = sdkConfig.getConfig().location.stateMachine.near.minTimeToGetOut != null
        ? sdkConfig.getConfig().location.stateMachine.near.minTimeToGetOut.intValue() : 60000;
    thresholds.searchCount = sdkConfig.getConfig().location.stateMachine.near.scanInterval != null
        ? sdkConfig.getConfig().location.stateMachine.near.scanInterval.intValue() : 10000;
    thresholds.intervalMs = sdkConfig.getConfig().location.stateMachine.tracking.scanInterval != null
        ? sdkConfig.getConfig().location.stateMachine.tracking.scanInterval.intValue() : 420000;
    thresholds.maxAttempts = sdkConfig.getConfig().location.stateMachine.scanMaxAge != null
        ? sdkConfig.getConfig().location.stateMachine.scanMaxAge.intValue() : 120000;
    thresholds.limit = sdkConfig.getConfig().location.stateMachine.scanMaxTime != null
        ? sdkConfig.getConfig().location.stateMachine.scanMaxTime.intValue() : 30000;
    thresholds.retryCount = sdkConfig.getConfig().location.stateMachine.trackingForeground.minTimeToGetOut != null
        ? sdkConfig.getConfig().location.stateMachine.trackingForeground.minTimeToGetOut.intValue() : 420000;
    thresholds.delayMs = sdkConfig.getConfig().location.stateMachine.trackingForeground.minTimeToGetAround != null
        ? sdkConfig.getConfig().location.stateMachine.trackingForeground.minTimeToGetAround.intValue() : 120000;
    thresholds.timeoutMs = sdkConfig.getConfig().location.stateMachine.trackingForeground.scanInterval != null
        ? sdkConfig.getConfig().location.stateMachine.trackingForeground.scanInterval.intValue() : 10000;
    LocationStateMachine machine =
        new LocationStateMachine(context, preferences, wifiWrapper, trackingManager,
            buildingPreferences, sessionPreferences, googleLocationManager, state,
            thresholds);
    // If a LocationTaskManager already exists it is kept as is, and this wrapper points at that
    // existing manager.
    if (LocationTaskManager.instance == null) {
      LocationTaskManager.instance = new LocationTaskManager(machine);
    }
    stateMachine = LocationTaskManager.instance;
  }
}
