/*
 * Hosts the shops section. On every start it makes a fresh tab list and presenter, asks the
 * presenter to load shop categories, and shows an unfiltered shop list as the child fragment. The
 * presenter fills menuButtons as categories arrive and publishes them to the navigator's upper
 * menu, and reload repeats the category load with the inherited reloading flag set.
 */
package me.melnedor.base.navigation.shops;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.shop.list.ShopListFragment;

public class ShopsFragment extends ContainerFragment implements ShopsView {

    public ShopsPresenter presenter;
    /**
     * Filled by ShopsPresenter with one button per category and cleared by it after each publish;
     * a new list is created in onStart.
     */
    public ArrayList<UpperMenuButton> menuButtons;

    @Override
    public void onStart() {
        super.onStart();
        menuButtons = new ArrayList<>();
        presenter = new ShopsPresenter(this);
        presenter.loadCategories();
        launchDefaultFragment();
    }

    @Override
    public void launchDefaultFragment() {
        final MainNavigator navigator = getNavigator();
        ShopListFragment listFragment = new ShopListFragment();
        Bundle args = new Bundle();
        // The empty bundle gives the list no category id, unlike the category tabs the presenter
        // builds.
        listFragment.setArguments(args);
        navigator.launchChildFragment(listFragment, this);
    }

    @Override
    public void reload() {
        // Needs onStart to have run first, since presenter is only created there.
        reloading = true;
        presenter.loadCategories();
    }

    @Override
    public int getDefaultMenuEntry() {
        // -1 lies outside the 0-based indices the presenter gives category tabs, so it matches
        // none of them.
        return -1;
    }

    @SuppressLint("ViewConstructor")
    public static class ShopsLowerMenuButton extends LowerMenuButton {

        public ShopsLowerMenuButton(Context context, int index, String fragmentTitle) {
            super(context, index, fragmentTitle);
        }

        @Override
        public Navigable getFragment() {
            return newInstance(getIndex(), getFragmentTitle());
        }
    }

    private static ShopsFragment newInstance(int index, String title) {
        ShopsFragment containerFragment = new ShopsFragment();
        Bundle arguments = BaseFragment.newArguments(index, title);
        containerFragment.setArguments(arguments);

        return containerFragment;
    }
}
