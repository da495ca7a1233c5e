/*
 * Hosts the VIP section, which has one upper tab per user type. Each start makes a fresh button
 * list and a presenter, which registers with the domain notifier and loads user types. onStop
 * unregisters it, and reload runs the load again.
 */
package me.melnedor.base.navigation.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;

public class VipFragment extends ContainerFragment implements VipView {

    public VipPresenter presenter;
    /**
     * Filled and then cleared by VipPresenter on each successful load.
     */
    public ArrayList<UpperMenuButton> menuButtons;

    @Override
    public void onStart() {
        super.onStart();
        menuButtons = new ArrayList<>();
        presenter = new VipPresenter(this);
        presenter.loadUserTypes();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the notifier registration made in the presenter's constructor, so each start/stop
        // pair adds and removes one listener.
        presenter.unregister();
    }

    @Override
    public void reload() {
        reloading = true;
        // Relies on onStart having created presenter.
        presenter.loadUserTypes();
    }

    @SuppressLint("ViewConstructor")
    public static class VipLowerMenuButton extends LowerMenuButton {

        public VipLowerMenuButton(Context context, int index, String fragmentTitle) {
            super(context, index, fragmentTitle);
        }

        @Override
        public Navigable getFragment() {
            return newInstance(getIndex(), getFragmentTitle());
        }
    }

    private static VipFragment newInstance(int index, String title) {
        VipFragment containerFragment = new VipFragment();
        Bundle arguments = BaseFragment.newArguments(index, title);
        containerFragment.setArguments(arguments);
        return containerFragment;
    }
}
