/*
 * First login screen: it validates the typed email and asks the domain layer whether that account
 * is registered, or accepts a Facebook login through the SDK button, then hands the outcome to the
 * host activity through LoginFragmentListener. LoginPresenter's subscribers call back into this
 * fragment's LoginView methods, and the presenter's loginInProgress flag blocks repeated requests.
 * Taps on the logo feed the hidden menu, and an optional skip button leads to anonymous access.
 */
package me.melnedor.base.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.facebook.login.widget.LoginButton;
import com.zenrezo.core.data.utils.facebook.FacebookLogin;
import com.zenrezo.core.domain.interactor.user.CheckUserRegistration;
import com.zenrezo.core.domain.module.UserModule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.AppResources;
import me.melnedor.base.hidden_menu.HiddenMenuFragment;
import me.melnedor.cbre.boulevard.R;

public class LoginFragment extends Fragment implements View.OnClickListener, LoginView {

    /**
     * Navigation requests the host must implement; onAttach enforces this.
     */
    public interface LoginFragmentListener extends LoginListener {
        void showAnonymousRegister();
        void showRenewPassword(String email);
        void showPolicies(String email);
        void showLoginPassword(String email);
    }

    public LoginPresenter presenter;
    public LoginFragmentListener listener;

    public EditText emailField;
    /**
     * True once the Facebook button was tapped; showRegistration then takes the email from stored
     * preferences instead of the text field.
     */
    public boolean facebookLoginRequested;
    public LoginButton facebookButton;
    public View skipButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Check that the container activity
        // has implemented the callback interface.
        try {
            // Rethrown with the activity's class name, so a host missing the interface fails as
            // soon as it attaches.
            listener = (LoginFragmentListener) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Initialize the presenter that coordinates the logic.
        presenter = new LoginPresenter(this);

        // Check if there is a expired session.
        if (ActivaPlayer.domain.userModule.isSessionExpired()) {
            AppHelpers.showMessage(getActivity(),
                    R.string.token_error_notice_title,
                    R.string.token_error_notice,
                    new ExpiredSessionListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.login, container, false);

        view.findViewById(R.id.logo_image).setOnClickListener(this);

        emailField = view.findViewById(R.id.login_username);
        AppHelpers.setPadding(emailField, R.dimen.edittext_padding);

        ((Button) view.findViewById(R.id.login_button)).setOnClickListener(this);

        // Reset on each view creation, so an email login after returning to this screen does not
        // take the Facebook path.
        facebookLoginRequested = false;

        facebookButton = view.findViewById(R.id.facebook_login_button);
        facebookButton.setReadPermissions(FacebookLogin.permissions);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLoginRequested = true;
            }
        });

        skipButton = view.findViewById(R.id.skip_button);
        // Shown only when the anonify boolean resource is true; otherwise GONE, so it takes no
        // space.
        skipButton.setVisibility(getResources().getBoolean(R.bool.anonify) ? View.VISIBLE : View.GONE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation before skipping: of the two listeners only the second does
                // anything, calling showAnonymousRegister, and the first is null.
                AppHelpers.showQuestion(getActivity(), R.string.login_register_for_content_title,
                        R.string.login_register_for_content_text,
                        R.string.login_cancel_register,
                        R.string.login_register_for_content_continue_without_register,
                        null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.showAnonymousRegister();
                    }
                });
            }
        });

        // Hide the Facebook button when it is disabled for this build.
        if (!presenter.view.getContext().getResources().getBoolean(R.bool.login_facebook_login_button_enabled)) {
            ((LoginFragment) presenter.view).facebookButton.setVisibility(View.GONE);
        }

        return view;
    }

    // *****************
    // * Base Calls    *
    // *****************

    @Override
    public Context getContext() {
        // Null until the fragment is attached, since it returns getActivity().
        return getActivity();
    }

    @Override
    public void showDefaultError() {
        // Shows the progress indicator; the presenter's subscribers call hideLoading to remove it.
        AppHelpers.showProgress(getActivity());
    }

    @Override
    public void showClientError() {
        AppHelpers.showMessage(getActivity(), R.string.error_dialog_title, R.string.client_error);
    }

    @Override
    public void showUnexpectedError() {
        AppHelpers.showMessage(getActivity(), R.string.error_dialog_title, R.string.unexpected_error);
    }

    @Override
    public void hideLoading() {
        AppHelpers.hideProgress();
    }

    //Login Calls
    @Override
    public void onLoginComplete() {
        // Delegates to the host; LoginActivity closes itself and opens MainActivity.
        listener.onLoginSuccess();
    }

    @Override
    public void showRegistration() {
        // After a Facebook login, the email comes from user preferences rather than from the text
        // field.
        String email = facebookLoginRequested ? ActivaPlayer.domain.
                userModule.userPreferences.getEmail() : emailField.getText().toString();

        listener.onPolicyRequired(email);
    }

    @Override
    public void showHome() {
        // The Facebook user is registered: progress stays up while all catalogs load, and
        // SocialLoginSubscriber completes the login on success.
        presenter.view.showDefaultError();
        ActivaPlayer.domain.catalogModule.loadAllCatalogs(
                presenter.new SocialLoginSubscriber(presenter.view));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logo_image: {
                // Taps on the logo are counted by HiddenMenuFragment.registerTap.
                HiddenMenuFragment.registerTap(getActivity());
                break;
            }

            case R.id.login_button: {
                String email = emailField.getText().toString();
                // Taps are ignored while a check or a Facebook login is running; the presenter's
                // subscribers clear the flag.
                if (!presenter.loginInProgress) {
                    Matcher matcher = Pattern.compile("^[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,4}$",
                            Pattern.CASE_INSENSITIVE).matcher("");
                    matcher.reset(email);
                    if (matcher.matches()) {
                        presenter.loginInProgress = true;
                        // Clears any earlier error on the field.
                        showEmailError(null);
                        presenter.view.showDefaultError();

                        UserModule userModule = ActivaPlayer.domain.userModule;
                        // The center id resource scopes the registration check;
                        // UserStatusSubscriber then routes to password, policies or renewal by
                        // status.
                        long centerId = AppResources.getInstance().resources.getInteger(R.integer.center_id);
                        LoginPresenter.UserStatusSubscriber subscriber =
                                presenter.new UserStatusSubscriber(presenter.view);
                        new CheckUserRegistration(centerId, email, userModule.accountRepository,
                                userModule.scheduler, userModule.executor).execute(subscriber);
                    } else {
                        showEmailError(getString(R.string.login_expecting_valid_email));
                    }
                }
                break;
            }
            default:break;
        }
    }

    /**
     * A null message clears the error; focus moves to the field either way.
     */
    public final void showEmailError(String message) {
        emailField.setError(message);

        // Force focus field.
        emailField.requestFocus();
    }
}
