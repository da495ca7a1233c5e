/*
 * An action that, after permission is granted, starts QrCaptureStayActivity for a result under
 * request code 2. Because the activity starts it, the result reaches that activity's
 * onActivityResult. Its menu button tracks selection in its own field and navigates by opening a
 * freshly built fragment.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.melnedor.base.common.PermissionRequester;
import me.melnedor.base.common.custom_view.MenuButton;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.qr.QrCaptureStayActivity;

public class QrCaptureStayFragment extends ActionFragment {

    @Override
    public void execute() {
        final Activity activity = getNavigator().getActivity();

        new PermissionRequester().request(activity, new PermissionRequester.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The activity is fetched from the navigator again at grant time, while the
                // intent's context is the one captured before the request.
                getNavigator().getActivity().startActivityForResult(
                        new Intent(activity, QrCaptureStayActivity.class),
                        QrCaptureStayFragment.getRequestCode());
            }

            @Override
            public void onPermissionDenied() {
                // NOOP
            }
        });
    }

    /**
     * Handlers matching results from the capture screen must compare against this value, 2.
     */
    public static int getRequestCode() { return 2; }
    @SuppressLint("ViewConstructor")
    public static class QrCaptureStayMenuButton extends MenuButton {
        public boolean selected;

        public QrCaptureStayMenuButton(Context context) {
            super(context);
        }

        @Override
        public void deselect() {
            selected = false;
        }

        @Override
        public void select() {
            selected = true;
        }

        @Override
        public Navigable getFragment() {
            QrCaptureStayFragment casFragment = new QrCaptureStayFragment();
            casFragment.setArguments(new Bundle());
            return casFragment;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void navigate(MainNavigator navigator) {
            // Each navigation builds a new fragment with an empty Bundle through getFragment and
            // hands it to openFragment.
            navigator.openFragment(getFragment());
        }
    }
}
