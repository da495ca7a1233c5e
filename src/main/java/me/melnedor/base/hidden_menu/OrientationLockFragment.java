package me.melnedor.base.hidden_menu;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * Un fragmento que, mientras está visible, deja girar la pantalla según el sensor y, al cerrarse,
 * fija la orientación vertical u horizontal según la rotación que tenía la pantalla al crearse.
 */
public class OrientationLockFragment extends Fragment {

    // region ### STATE ##################################################################################################################################################

    public int savedOrientation;

    // endregion STATE

    // region ### OVERRIDDEN METHODS #####################################################################################################################################

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Rotation 0 maps to portrait. Any other rotation (90, 180 or 270) maps to landscape.
        savedOrientation = (windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_0)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // While the fragment is shown, the screen follows the sensor.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the orientation chosen in onActivityCreated when the view is torn down.
        getActivity().setRequestedOrientation(savedOrientation);
    }
    // endregion OVERRIDDEN METHODS
}
