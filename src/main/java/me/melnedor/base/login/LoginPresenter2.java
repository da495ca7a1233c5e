/*
 * Holds login state flags and three subscribers that turn request results into view changes. The
 * password and register subscribers read a Boolean result: true goes home, and false hides loading
 * and shows registration. Both clear isRequestInFlight on success or error. Errors whose status is
 * not 403 also clear the stored session. Paths that show dialogs or navigate back cast the view to
 * RegisterFragment, so they need that view type. The login subscriber reports completion through
 * onLoginComplete.
 */
package me.melnedor.base.login;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.cbre.boulevard.R;

public class LoginPresenter2 {

	public boolean rememberSession;

	/**
	 * Cleared by both value subscribers after success or error; handleUnauthorized does not reset
	 * it.
	 */
	public boolean isRequestInFlight;

	/** When set, a failed request also navigates back from the register screen. */
	public boolean showsProgress;

	public LoginView2 view;

	/**
	 * Read only by RegisterSubscriber: when a register request returns false, true sends the user
	 * home instead of to registration.
	 */
	public boolean shouldShowHome;

	public LoginPresenter2(LoginView2 view) {
		this.view = view;
	}

	public class PasswordSubscriber extends ObservableViewSubscriber {

		public PasswordSubscriber(BaseView view) {
			super(view);
		}

		@Override
		public void handleUnauthorized() {
			((RegisterFragment) LoginPresenter2.this.view).showPasswordError(((RegisterFragment) LoginPresenter2.this.view).getString(R.string.login_incorrect_password));
			AppHelpers.showMessage(((RegisterFragment) LoginPresenter2.this.view).getActivity(), R
					.string.error_dialog_title, R.string.login_failed);
			if (showsProgress) {
				((RegisterFragment) LoginPresenter2.this.view).navigateBack();
			}
		}

		@Override
		public void onSuccess(Object value) {
			// Expects a non-null Boolean; any other value fails the cast or the unboxing.
			Boolean result = (Boolean) value;
			if (result) {
				LoginPresenter2.this.view.showHome();
			} else {
				LoginPresenter2.this.view.hideLoading();
				LoginPresenter2.this.view.showRegistration();
			}
			isRequestInFlight = false;
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			LoginPresenter2.this.view.hideLoading();
			if (showsProgress) {
				((RegisterFragment) LoginPresenter2.this.view).navigateBack();
			}
			isRequestInFlight = false;
			// statusCode comes from the parent subscriber; a 403 keeps the session and any other
			// error clears it.
			if (statusCode != 403) {
				ActivaPlayer.domain.userModule.clearSession();
			}
		}
	}

	public class RegisterSubscriber extends ObservableViewSubscriber {

		public RegisterSubscriber(BaseView view) {
			super(view);
		}

		@Override
		public void handleUnauthorized() {
			// Shows the user-exists message; unlike the password path, no field error is set.
			AppHelpers.showMessage(((RegisterFragment) LoginPresenter2.this.view).getActivity(), R.string.error_dialog_title,
					R.string.login_user_exists);
			if (showsProgress) {
				((RegisterFragment) LoginPresenter2.this.view).navigateBack();
			}
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			LoginPresenter2.this.view.hideLoading();
			if (showsProgress) {
				((RegisterFragment) LoginPresenter2.this.view).navigateBack();
			}
			isRequestInFlight = false;
			if (statusCode != 403) {
				ActivaPlayer.domain.userModule.clearSession();
			}
		}

		@Override
		public void onSuccess(Object value) {
			Boolean result = (Boolean) value;
			if (result) {
				LoginPresenter2.this.view.showHome();
			} else {
				LoginPresenter2.this.view.hideLoading();
				if (shouldShowHome) {
					LoginPresenter2.this.view.showHome();
				} else {
					LoginPresenter2.this.view.showRegistration();
				}
			}
			isRequestInFlight = false;
		}
	}

	public class LoginSubscriber extends ViewSubscriber {

		public LoginSubscriber(BaseView view) {
			super(view);
		}

		@Override
		public void onComplete() {
			LoginPresenter2.this.view.hideLoading();
			LoginPresenter2.this.view.onLoginComplete();
		}

		@Override
		public void onError(Throwable e) {
			// Loading is hidden before the parent error handling runs, the reverse of the other
			// two subscribers.
			LoginPresenter2.this.view.hideLoading();
			super.onError(e);
			if (showsProgress) {
				((RegisterFragment) LoginPresenter2.this.view).navigateBack();
			}
		}
	}

}
