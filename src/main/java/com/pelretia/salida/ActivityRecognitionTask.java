/*
 * Checks whether the calling process or this app holds the activity-recognition permission and
 * hands control to one of two abstract callbacks, so subclasses only supply the granted and denied
 * branches.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class ActivityRecognitionTask extends GoogleApiTask {


  public ActivityRecognitionTask(Context context, GoogleApiClient apiClient) {
    super(context, apiClient);
  }

  @Override public void performTask() {
    String accessLevel = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
    Log.i("SLD-GglActivityTask", "Checking if " + accessLevel + " permission is granted...");
    // checkCallingOrSelfPermission also reports granted when only this app holds the permission,
    // so the check works outside an IPC call.
    boolean permissionGranted = context.checkCallingOrSelfPermission(accessLevel) == PackageManager.PERMISSION_GRANTED;
    Log.i("SLD-GglActivityTask", accessLevel + " permission granted? " + permissionGranted);
    if (permissionGranted) {
      onPermissionGranted();
    } else {
      onPermissionDenied();
    }
  }

  public abstract void onPermissionDenied();

  public abstract void onPermissionGranted();

}
