/*
 * Activity base that lazily creates its navigator through createNavigator and routes back presses
 * to it; errors show message dialogs, and loading is hidden through AppHelpers.
 */
package me.melnedor.base.navigation;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.base.common.view_interface.ProgressView;
import me.melnedor.cbre.boulevard.R;

/**
 * Base activity whose navigation is handled by an {@link ActivityNavigator}.
 */
public abstract class NavigableActivity extends AppCompatActivity implements BaseView, ProgressView {

	public ActivityNavigator navigator;

	/**
	 * Reaches the platform back behavior directly, skipping the override below, which would route
	 * back into the navigator.
	 */
	public void callSuperBackPressed() {
		super.onBackPressed();
	}

	/**
	 * All nav functionality is handled by Navigators, we just delegate our navigation here.
	 */
	public ActivityNavigator getNavigator() {
		// Created on first use and then reused by later calls.
		if (navigator == null) {
			navigator = createNavigator();
		}
		return navigator;
	}

	public abstract ActivityNavigator createNavigator();

	@Override
	public void showUnexpectedError() {
		AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.unexpected_error);
	}

	@Override
	public void showClientError() {
		AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.client_error);
	}

	@Override
	public void showDefaultError() {
		AppHelpers.showProgress(this);
	}

	@Override
	public void hideLoading() {
		AppHelpers.hideProgress();
	}

	@Override
	public void onBackPressed() {
		// Falls back to the default only if createNavigator returned null.
		if (getNavigator() != null) {
			getNavigator().navigateBack();
		} else {
			super.onBackPressed();
		}
	}
}
