/*
 * Holds the login screen's view and a loginInProgress flag, and defines the subscribers that turn
 * domain results into navigation: registration status, Facebook login result and catalog loading.
 * As inner classes, they read and write the presenter's view and flag directly.
 */
package me.melnedor.base.login;

import android.util.Log;

import com.zenrezo.core.domain.model.UserStatus;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.cbre.boulevard.R;

public class LoginPresenter {

    /**
     * Result of the email registration check; it casts the view to LoginFragment to read the typed
     * email, so the view must be a LoginFragment.
     */
    public class UserStatusSubscriber extends ObservableViewSubscriber {

        public UserStatusSubscriber(BaseView view) {
            super(view);
        }

        @Override
        public void onError(Throwable exception) {
            super.onError(exception);

            // Progress is hidden and the flag cleared, so the button works again after a failure.
            LoginPresenter.this.view.hideLoading();

            loginInProgress = false;
        }

        @Override
        public void onSuccess(Object result) {
            UserStatus status = (UserStatus) result;

            LoginPresenter.this.view.hideLoading();

            // REGISTERED asks for the password, UNREGISTERED goes to policy acceptance, and
            // MUST_RENEW_PASSWORD goes to setting a new password; any other status only clears the
            // flag.
            if(status == UserStatus.REGISTERED){
                LoginFragment fragment = (LoginFragment) LoginPresenter.this.view;
                String email = fragment.emailField.getText().toString();
                fragment.listener.showLoginPassword(email);
            }else if(status == UserStatus.UNREGISTERED){
                LoginFragment fragment = (LoginFragment) LoginPresenter.this.view;
                String email = fragment.emailField.getText().toString();
                fragment.listener.showPolicies(email);
            }else if(status == UserStatus.MUST_RENEW_PASSWORD){
                LoginFragment fragment = (LoginFragment) LoginPresenter.this.view;
                String email = fragment.emailField.getText().toString();
                fragment.listener.showRenewPassword(email);
            }

            // Register that the response has ended.
            loginInProgress = false;
        }

    }

    /**
     * Result of LoginWithFacebook, delivered as a Boolean that tells whether the user is
     * registered.
     */
    public class LoginResultSubscriber extends ObservableViewSubscriber {

        public LoginResultSubscriber(BaseView view) {
            super(view);
        }

        @Override
        public void onError(Throwable exception) {
            super.onError(exception);

            LoginPresenter.this.view.hideLoading();

            loginInProgress = false;

            int code = statusCode;
            Log.e("Login", "Failed with status code " + code);

            // A 403 keeps the stored session; any other failure code clears it.
            if (code != 403) {
                ActivaPlayer.domain.userModule.clearSession();
            }
        }

        @Override
        public void handleUnauthorized() {
            // Unauthorized responses report that the Facebook login failed.
            AppHelpers.showMessage(((LoginFragment) LoginPresenter.this.view).getActivity(),
                    R.string.error_dialog_title, R.string.login_facebook_failed);
        }

        @Override
        public void onSuccess(Object registered) {
            boolean userRegistered = (Boolean) registered;

            // Registered users keep the progress indicator while showHome loads catalogs;
            // unregistered users go to policy acceptance.
            if (userRegistered) {
                LoginPresenter.this.view.showHome();
            } else {
                LoginPresenter.this.view.hideLoading();

                LoginPresenter.this.view.showRegistration();
            }

            // Register that the response has ended.
            loginInProgress = false;
        }

    }

    /**
     * Catalog load after a Facebook login; completion finishes the login through the view.
     */
    public class SocialLoginSubscriber extends ViewSubscriber {
        public SocialLoginSubscriber(BaseView view) {
            super(view);
        }

        @Override
        public void onComplete() {
            LoginPresenter.this.view.hideLoading();

            LoginPresenter.this.view.onLoginComplete();
        }

        @Override
        public void onError(Throwable exception) {
            LoginPresenter.this.view.hideLoading();

            super.onError(exception);
        }
    }

    public LoginView view;

    /**
     * Set when a request starts and cleared by the status and login subscribers on success or
     * error.
     */
    public boolean loginInProgress;

    public LoginPresenter(LoginView view) {
        this.view = view;

        this.loginInProgress = false;
    }

}
