/*
 * Hosts the home tab, which has dynamic upper menu buttons and a proposal list as its first child.
 * Each onStart builds a new button list and a new HomeMenuLoader, which registers for app module
 * notifications and fills the list. It then pushes a HomeProposalListFragment through the
 * navigator. onStop unregisters that loader, so starts and stops must alternate for a listener
 * never to outlive its fragment. The nested lower menu button rebuilds this container from its
 * index and title.
 */
package me.melnedor.base.navigation.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.cbre.boulevard.R;

public class HomeContainerFragment extends ContainerFragment implements HomeMenuView {
  
  /**
   * Replaced on every onStart; onStop dereferences it, so onStop assumes a prior onStart.
   */
  public HomeMenuLoader menuLoader;
  /**
   * Filled by the loader's onNext callbacks, where the current size becomes the next button's
   * index.
   */
  public List<UpperMenuButton> upperMenuButtons;

  @Override public void onStart() {
    super.onStart();
    setTitle(R.string.lower_menu_home);
    setHasOptionsMenu(true);
    // A new list on each start makes button indices begin again at zero.
    upperMenuButtons = new ArrayList<>();

    // The loader's constructor already registers it as a listener; the explicit load supplies the
    // menu without waiting for a notification.
    menuLoader = new HomeMenuLoader(this);
    menuLoader.loadMenuEntries();

    launchDefaultFragment();
  }

  @Override public void launchDefaultFragment() {
    HomeProposalListFragment firstHomeFragment = new HomeProposalListFragment();
    firstHomeFragment.setArguments(new Bundle());
    getNavigator().launchChildFragment(firstHomeFragment, this);
  }

  @Override public void onStop() {
    super.onStop();
    menuLoader.unregister();
  }

  @Override public int getDefaultMenuEntry() {
    return -1;
  }

  @SuppressLint("ViewConstructor")
  public static class HomeLowerMenuButton extends LowerMenuButton {
    public HomeLowerMenuButton(Context c, int i, String fragmentTitle) {
      super(c, i, fragmentTitle);
    }

    @Override public void navigate(MainNavigator navigator) {
      HomeContainerFragment childFragment = getFragment();

      // Clears the navigator's back stack before pushing, so the new home container is its only
      // entry.
      navigator.backStack.clear();
      navigator.pushFragment(childFragment);
    }

    @Override public HomeContainerFragment getFragment() {
      // A new instance on every call, so each navigate pushes a fresh container carrying this
      // button's index and title as arguments.
      int index = getIndex();
      String fragmentTitle = getFragmentTitle();
      HomeContainerFragment homeContainerFragment = new HomeContainerFragment();
      homeContainerFragment.setArguments(BaseFragment.newArguments(index, fragmentTitle));
      return homeContainerFragment;
    }
  }
}
