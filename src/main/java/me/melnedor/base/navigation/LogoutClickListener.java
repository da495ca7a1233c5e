/*
 * Dialog click handler that logs the user out. It shows progress on the navigator's activity and
 * calls the session logout. Only when that completes does it run the app's logout cleanup, hide
 * progress and restart the activity. The activity must be a MainActivity, since every step casts
 * it.
 */
package me.melnedor.base.navigation;

import android.content.Context;
import android.content.DialogInterface;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.container.main.MainActivity;

public class LogoutClickListener implements DialogInterface.OnClickListener {

	public final MainNavigator navigator;

	public LogoutClickListener(MainNavigator navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppHelpers.showProgress((MainActivity) navigator.activity);

		ActivaPlayer.domain.sessionUseCase.logout(new EmptyCompletableObserver() {
			@Override
			public void onComplete() {
				AppHelpers.onLogout((Context) ((MainActivity) navigator.activity));
				AppHelpers.hideProgress();
				((MainActivity) navigator.activity).restart();
			}
		});
	}
}
