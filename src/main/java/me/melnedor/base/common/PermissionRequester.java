/*
 * Runtime permission requests: if every permission asked for is already granted, the callback runs
 * at once; otherwise a headless fragment is added to the activity, asks the system, removes itself
 * and reports granted or denied. The activity must be a FragmentActivity. Callbacks are held only
 * in memory, so an answer that arrives after the fragment is recreated is dropped.
 */
package me.melnedor.base.common;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions. Granted ones call back at once; otherwise the system asks the user
 * (through a fragment added to the activity for the answer) and the callback gets the result.
 */
public class PermissionRequester {

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * The camera (QR scans, video capture, web pages that use it).
     */
    public void request(Activity activity, PermissionCallback callback) {
        // Asks only for the camera, with no rationale dialog.
        requestPermissions(activity, callback, Manifest.permission.CAMERA);
    }

    /**
     * Fine location; the rationale text is shown first when the system says it should be.
     */
    public void requestWithRationale(final Activity activity, int rationaleRes, final PermissionCallback callback) {
        final String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // The rationale appears only while the permission is missing and the system advises it;
        // the dialog cannot be cancelled, so OK is the only way on, and it starts the request.
        if (!isGranted(activity, permission) && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationaleRes)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(activity, callback, permission);
                        }
                    })
                    .show();
        } else {
            requestPermissions(activity, callback, permission);
        }
    }

    public void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // All must be granted; an empty list leaves granted true, so the callback runs straight
        // away.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= isGranted(activity, permission);
        }
        if (granted) {
            callback.onPermissionGranted();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        // The fields are set before the fragment is added, because onCreate reads them.
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission_requester").commitAllowingStateLoss();
    }

    public static boolean isGranted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions when added, hands the answer on, and removes itself.
     */
    public static class PermissionFragment extends Fragment {

        public String[] permissions;
        public PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fields are not saved with the fragment; a recreated one has null permissions,
            // removes itself and never calls back.
            if (permissions == null) {
                // recreated without its request: nothing to answer
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1; onRequestPermissionsResult does not check it.
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Removed in both cases, so each fragment answers once.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                callback.onPermissionGranted();
            } else {
                callback.onPermissionDenied();
            }
        }
    }
}
