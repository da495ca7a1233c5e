/*
 * Builds the club section as a container of upper-menu tabs. Each time the fragment starts, it
 * builds a profile tab and, when the play-center module resource flag is on, a play-center tab.
 * Both tabs carry the same formatted club title and are handed to the container in one call. The
 * nested menu button keeps its own selection flag and, when navigated, opens a fresh ClubFragment
 * through the main navigator.
 */
package me.melnedor.base.navigation.club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.common.custom_view.MenuButton;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.cbre.boulevard.R;

public class ClubFragment extends ContainerFragment {

	@SuppressLint("ViewConstructor")
	public static class ClubMenuButton extends MenuButton {

		/**
		 * Written only by select and deselect and read only by isSelected; nothing else in this
		 * class reacts to it.
		 */
		public boolean selected = false;

		public ClubMenuButton(Context context) {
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
			// Every call builds a new fragment with an empty argument bundle, so no tab index or
			// title reaches it, unlike the upper-menu buttons below.
			ClubFragment fragment = new ClubFragment();
			Bundle args = new Bundle();
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void navigate(MainNavigator navigator) {
			navigator.openFragment(getFragment());
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The list is rebuilt on every start, so the menu follows the current module flag each
		// time the fragment becomes visible.
		List<UpperMenuButton> buttons = new ArrayList<>();
		setNoContentVisible(false);

		// One title, formatted with the center name, is shared by every tab.
		String clubTitle = getString(R.string.upper_menu_club_title, getString(R.string.center_name));

		// Indexes are positional: the profile tab is always 0.
		UpperMenuButton button = new ProfileFragment.MyProfileUpperMenuButton(getContext(), 0,
		                                                                      getString(R.string.upper_menu_club_my_profile),
		                                                                      getResources().getDrawable(R.drawable.ic_profile), this);
		button.setFragmentTitle(clubTitle);
		buttons.add(button);


		// The play-center tab is added only when this boolean resource is true, so the menu has
		// either one tab or two.
		if (getResources().getBoolean(R.bool.modules_play_center)) {
			button = new PlayCenterFragment.PlayCenterUpperMenuButton(getContext(), 1,
			                                                              getString(R.string.upper_menu_club_play_center),
			                                                              getResources().getDrawable(R.drawable.ic_play_center), this);
			button.setFragmentTitle(clubTitle);
			buttons.add(button);
		}



		updateUpperMenu(buttons);
	}

}
