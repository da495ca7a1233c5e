package me.melnedor.base.navigation;

import androidx.fragment.app.Fragment;

public class NavigableFragment extends Fragment implements Navigable {

	public ActivityNavigator navigator;

	/**
	 * Method used to tag a new fragment with a name so it can be identified by the upper menu. It
	 * should be unique to every fragment.
	 */

	public String getTabName() {
		String simpleName = getClass().getSimpleName();
		// Cut to 23 characters. Two class names that share their first 23 characters get the same
		// tag.
		return simpleName.length() > 23 ? simpleName.substring(0, 23) : simpleName;
	}

	public NavigableActivity requireNavigableActivity() {
		if (getActivity() == null) {
			// Thrown when the fragment is not attached.
			throw new FragmentNotLaunchedException(getClass().getSimpleName());
		}

		return ((NavigableActivity) getActivity());
	}

	public ActivityNavigator getNavigator() {
		// Launchers may assign navigator directly. Otherwise it is looked up once from the
		// activity and kept.
		if (navigator == null) {
			navigator = requireNavigableActivity().getNavigator();
		}
		return navigator;
	}
}
