/*
 * Keeps Google location and activity updates running through a task queue tied to one
 * GoogleApiClient, held as a lazy singleton. The constructor restores the last activity and
 * location state from preferences, derives the update interval, connects the client and queues the
 * start tasks. New activities or location states are persisted and may change the interval, which
 * queues a removal and a fresh LocationUpdatesTask. onQueueFinished disconnects and clears the
 * singleton, so the next getInstance builds a new manager.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.pelretia.salida.listener.LocationInputListener;

/**
 * Task queue that drives the Google location tasks. Queued tasks only run once the API client
 * reports connected; onConnected, onConnectionSuspended and onConnectionFailed receive the
 * connection callbacks.
 */
public class GoogleLocationManager extends TaskQueue implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationInputListener {

  /**
   * Created by getInstance and reset to null in onQueueFinished.
   */
  public static GoogleLocationManager sInstance;
  public Context context;

  public GoogleLocationManager(Context applicationContext) {
    super("SLD-GglLocationTskMgr");
    context = applicationContext;
    LocationManager locationManager =
        (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
    Log.i(LOG_GGL_LOCATION, "Initialized Google Location Wrapper with providers: "
        + locationManager.getProviders(true) + ". Location accuracy is "
        + SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(applicationContext)));
    // The last activity and location state survive restarts through preferences, so the first
    // interval reflects the previous session.
    preferences = LastActivityStore.getInstance(applicationContext);
    activityType = preferences.getLastActivity();
    locationState = SalidaHelpers.preferences(preferences.context).getString("last_loc_state", null);
    updateInterval = SalidaHelpers.locationInterval(applicationContext, activityType, locationState);
    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(applicationContext);
    builder.addConnectionCallbacks(this);
    builder.addOnConnectionFailedListener(this);
    // Both APIs share one client, so every task runs through the same connection.
    builder.addApi(com.google.android.gms.location.ActivityRecognition.API);
    builder.addApi(com.google.android.gms.location.LocationServices.API);
    apiClient = builder.build();
    apiClient.connect();

    // Tasks added before the connection completes wait in the queue until onConnected calls
    // processQueue.
    addTask(new ActivityDetectionTask(context, apiClient), true);
    addTask(new LocationUpdatesTask(context, apiClient, updateInterval), true);
  }

  private static final String LOG_GGL_LOCATION = "SLD-GglLocation";
  private static final String TAG_SLD = "SLD";

  public LastActivityStore preferences;
  public GoogleApiClient apiClient;

  public int updateInterval;
  public int activityType;
  public String locationState;

  @Override public void onActivityReceived(com.google.android.gms.location.DetectedActivity activity) {
    Log.i(LOG_GGL_LOCATION, "New activity received: " + activity);
    Log.w(TAG_SLD, "New activity received");
    activityType = activity.getType();
    // apply() saves asynchronously; the same key is read back by LastActivityStore on the next
    // start.
    SalidaHelpers.preferences(preferences.context).edit().putInt("last_activity", activityType).apply();
    updateInterval(activityType, locationState);
  }

  @Override public void onLocationStateReceived(String locationState) {
    Log.i(LOG_GGL_LOCATION, "New location state received: " + locationState);
    Log.w(TAG_SLD, "New location state received");
    this.locationState = locationState;
    SalidaHelpers.preferences(preferences.context).edit().putString("last_loc_state", this.locationState).apply();
    // Passes the stored activity along with the new state, since the interval depends on both.
    updateInterval(activityType, this.locationState);
  }

  public final void updateInterval(int activityType, String locationState) {
    int newInterval = SalidaHelpers.locationInterval(context, activityType, locationState);
    // Only a changed interval restarts updates; for example, if locationInterval returns the
    // current value again, nothing is queued.
    if (newInterval != updateInterval) {
      this.updateInterval = newInterval;

      // Removal is queued before the new updates task so that only one update request is active at
      // the new interval.
      addTask(new GoogleLocationRemovalTask(context, apiClient), true);
      addTask(new LocationUpdatesTask(context, apiClient, newInterval), true);
    } else {
      Log.i(LOG_GGL_LOCATION, "Same interval, so don't update interval");
    }
  }


  /**
   * Nothing runs while apiClient.isConnected() is false; the connected callback retries.
   */
  @Override public void processQueue() {
    if (apiClient.isConnected()) {
      super.processQueue();
    }
  }

  @Override public boolean shouldKeepRunning() {
    // Activity detection is stopped and location updates removed before the queue is allowed to
    // finish.
    addTask(new ActivityDetectionStopTask(context, apiClient), false);
    addTask(new GoogleLocationRemovalTask(context, apiClient), true);
    return true;
  }

  @Override public void onQueueFinished() {
    // The client is released first, then every reference is cleared so that getInstance creates a
    // new manager with a new client.
    apiClient.disconnect();
    apiClient = null;
    context = null;
    sInstance = null;
  }

  @Override public void onConnected(Bundle bundle) {
    Log.i(LOG_GGL_LOCATION, "Google Play Services connected");
    processQueue();
  }

  @Override public void onConnectionSuspended(int i) {
    Log.i(LOG_GGL_LOCATION, "Google Play Services connection suspended");
    // A suspended connection is reconnected at once; queued tasks run again through onConnected.
    apiClient.connect();
  }

  @Override public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
    String errorString;
    // Maps the ConnectionResult code to a readable name for the log and the error; unlisted codes
    // fall to the default.
    switch (connectionResult.getErrorCode()) {
      case 99:
        errorString = "UNFINISHED";
        break;
      case 1500:
        errorString = "DRIVE_EXTERNAL_STORAGE_REQUIRED";
        break;
      case -1:
        errorString = "UNKNOWN";
        break;
      case 0:
        errorString = "SUCCESS";
        break;
      case 1:
        errorString = "SERVICE_MISSING";
        break;
      case 2:
        errorString = "SERVICE_VERSION_UPDATE_REQUIRED";
        break;
      case 3:
        errorString = "SERVICE_DISABLED";
        break;
      case 4:
        errorString = "SIGN_IN_REQUIRED";
        break;
      case 5:
        errorString = "INVALID_ACCOUNT";
        break;
      case 6:
        errorString = "RESOLUTION_REQUIRED";
        break;
      case 7:
        errorString = "NETWORK_ERROR";
        break;
      case 8:
        errorString = "INTERNAL_ERROR";
        break;
      case 9:
        errorString = "SERVICE_INVALID";
        break;
      case 10:
        errorString = "DEVELOPER_ERROR";
        break;
      case 11:
        errorString = "LICENSE_CHECK_FAILED";
        break;
      case 13:
        errorString = "CANCELED";
        break;
      case 14:
        errorString = "TIMEOUT";
        break;
      case 15:
        errorString = "INTERRUPTED";
        break;
      case 16:
        errorString = "API_UNAVAILABLE";
        break;
      case 17:
        errorString = "SIGN_IN_FAILED";
        break;
      case 18:
        errorString = "SERVICE_UPDATING";
        break;
      case 19:
        errorString = "SERVICE_MISSING_PERMISSION";
        break;
      case 20:
        errorString = "RESTRICTED_PROFILE";
        break;
      case 21:
        errorString = "API_VERSION_UPDATE_REQUIRED";
        break;
      default:
        // The raw code is kept in the text so unmapped values can still be identified.
        errorString = "UNKNOWN_ERROR_CODE(" + connectionResult.getErrorCode() + ")";
    }
    String message = "Google Play Services connection failed. Error: " + errorString + " Code: " + connectionResult.getErrorCode();
    Log.w(TAG_SLD, message);
    InOutListenerManager listenerManager = InOutListenerManager.getInstance();
    Throwable error = new Exception(message);
    SalidaEventListener eventListener = listenerManager.salidaEventListener;
    if (eventListener != null) {
      // The stack trace is emptied because the exception only carries the message to the listener.
      error.setStackTrace(new StackTraceElement[0]);
      // Listener errors are sent only when a SalidaEventListener is registered; otherwise the
      // failure is only logged.
      eventListener.onError(error);
    }
  }

  public static GoogleLocationManager getInstance(Context applicationContext) {
    // Created on the first call; later calls return the same manager until onQueueFinished clears
    // it.
    if (sInstance == null) {
      sInstance = new GoogleLocationManager(applicationContext);
    }
    return sInstance;
  }

}
