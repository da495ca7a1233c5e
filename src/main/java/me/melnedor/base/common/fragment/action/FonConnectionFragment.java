/*
 * An action that, on Android M and later, asks for a permission with a location rationale text. On
 * grant it shows a fixed unavailable message; on denial it does nothing. Earlier versions skip the
 * request and show the message at once. The nested menu button creates a fresh fragment, without
 * arguments, for each navigation.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.PermissionRequester;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.cbre.boulevard.R;

public class FonConnectionFragment extends ActionFragment {

    public static void showUnavailableDialog(FonConnectionFragment fragment){
        // Takes the activity from the given fragment's navigator, so the fragment must still have
        // one.
        NavigableActivity activity = fragment.requireNavigableActivity();
        AppHelpers.showMessage(activity, "¡Atención!",
                "Funcionalidad no disponible actualmente", null);
    }

    @Override
    public void execute() {
        // Runtime permission requests exist only from Android M on, so older versions go straight
        // to the message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            new PermissionRequester().requestWithRationale(
                    requireNavigableActivity(),
                    R.string.permission_location_fon_text,
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            showUnavailableDialog(FonConnectionFragment.this);
                        }
                        @Override
                        public void onPermissionDenied() {
                            // NOOP
                        }
                    });

        } else {
            showUnavailableDialog(this);
        }
    }

    @SuppressLint("ViewConstructor")
    public static class FonConnectionMenuButton extends UpperMenuButton {

        public FonConnectionMenuButton(Context context, int i, String label, Drawable selected) {
            super(context, i, label, selected);
        }

        @Override
        public Navigable getFragment() {
            return new FonConnectionFragment();
        }
    }
}
