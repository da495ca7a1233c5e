/*
 * Builds the promotions section's upper tab bar each time the fragment starts. Promotions and
 * events come first at indices 0 and 1, and cinema and restaurants tabs are added only when their
 * module flags in resources are set. The finished list goes to the base container's
 * updateUpperMenu, and the nested lower-menu button recreates this container through the private
 * factory.
 */
package me.melnedor.base.navigation.promotions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;

import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.cbre.boulevard.R;

public class PromotionsContainerFragment extends ContainerFragment {

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getResources();

        ArrayList<UpperMenuButton> buttons = new ArrayList<>();

        // Hides the no-content view, because this section always has at least the two fixed tabs.
        setNoContentVisible(false);

        buttons.add(new PromotionsFragment.PromotionsUpperMenuButton(getContext(), 0,
                getString(R.string.upper_menu_promotions_promotions), resources.getDrawable(R.drawable.ic_promotions), this));

        buttons.add(new EventsFragment.EventsUpperMenuButton(getContext(), 1,
                getString(R.string.upper_menu_promotions_events), resources.getDrawable(R.drawable.ic_events), this));

        // Optional modules take the next free tab index
        int tabIndex = 2;
        // Worked example: with both modules on, cinema gets 2 and restaurants 3; with cinema off,
        // restaurants takes 2.
        if (getResources().getBoolean(R.bool.modules_cinema)) {
            buttons.add(new CinemaFragment.CinemaUpperMenuButton(getContext(), tabIndex++,
                    getString(R.string.upper_menu_promotions_cinema), resources.getDrawable(R.drawable.ic_cinema), this));
        }

        if (getResources().getBoolean(R.bool.modules_restaurants)) {
            // tabIndex is not incremented here because restaurants is the last optional tab; a
            // further tab added after it would otherwise share its index.
            buttons.add(new RestaurantsFragment.RestaurantsUpperMenuButton(getContext(), tabIndex,
                    getString(R.string.upper_menu_promotions_restaurants), resources.getDrawable(R.drawable.ic_restaurants), this));
        }

        updateUpperMenu(buttons);
    }

    @SuppressLint("ViewConstructor")
    public static class PromotionsLowerMenuButton extends LowerMenuButton {

        public PromotionsLowerMenuButton(Context context, int index, String fragmentTitle) {
            super(context, index, fragmentTitle);
        }

        @Override
        public Navigable getFragment() {
            return newInstance(getIndex(), getFragmentTitle());
        }
    }

    /**
     * Private, so only the nested lower-menu button creates this container; index and title travel
     * in the arguments bundle.
     */
    private static PromotionsContainerFragment newInstance(int index, String title) {
        PromotionsContainerFragment containerFragment = new PromotionsContainerFragment();
        Bundle arguments = BaseFragment.newArguments(index, title);
        containerFragment.setArguments(arguments);

        return containerFragment;
    }
}
