package me.melnedor.base.navigation;

public class ActivityNavigator {

	public NavigableActivity activity;

	public ActivityNavigator(NavigableActivity activity) {
		this.activity = activity;
	}

	public NavigableActivity getActivity() {
		return activity;
	}

	public androidx.fragment.app.FragmentManager getFragmentManager() {
		// Uses getActivity so subclasses that override it supply the manager.
		return getActivity().getSupportFragmentManager();
	}

	public void hideProgress() {
		getActivity().hideLoading();
	}

	/**
	 * Indicates that the user wants to navigate back.
	 */
	public void navigateBack() {
		// Calls the activity's default handling directly, because its onBackPressed would route
		// back into this navigator.
		getActivity().callSuperBackPressed();
	}

	public void showDefaultDialog() {
		getActivity().showDefaultError();
	}

	/**
	 * Launches a fragment inside the activity.
	 */
	public void launchFragment(Navigable fragment) {
		// Launches nothing. Subclasses must override to show anything.
	}
}
