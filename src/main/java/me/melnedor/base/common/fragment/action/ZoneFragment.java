/*
 * An action that asks the location repository for the current zone and shows the answer in a
 * message dialog. The menu button, a lower-menu entry, makes a new fragment for each use.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.content.Context;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.navigation.Navigable;

import com.zenrezo.core.domain.repository.RepositoryCallbacks;

public class ZoneFragment extends ActionFragment {

    @Override
    public void execute() {
        ActivaPlayer.domain.locationRepository.requestLocationZone(new RepositoryCallbacks.ResultListener() {
            @Override
            public void onProgress(String zone, int floor) {

                // A null zone means no location was found. Otherwise the floor number is appended,
                // so zone B on floor 2 reads "Estás en la zona B de la planta 2".
                if(zone != null) {
                    AppHelpers.showMessage(getNavigator().getActivity(), "Ubicación", "Estás en la zona " + zone + " de la planta " + floor, null);
                } else {
                    AppHelpers.showMessage(getNavigator().getActivity(), "Ubicación", "No ha sido posible ubicarte", null);
                }

            }
        });
    }

    @SuppressLint("ViewConstructor")
    public static class ZoneMenuButton extends LowerMenuButton {
        public ZoneMenuButton(Context context, int id, String label) {
            super(context, id, label);
        }
        @Override
        public Navigable getFragment() {
            return new ZoneFragment();
        }
    }

}
