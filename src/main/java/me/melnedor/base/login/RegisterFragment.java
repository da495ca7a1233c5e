/*
 * Second login step, with one of three modes chosen by its arguments. Skip mode logs in at once
 * with the anonymous account from string resources. Password mode (rememberSession true) logs an
 * existing account in. Renewal mode asks for a password twice and registers it through
 * RegisterUser. Results go to LoginPresenter2's subscribers, which call back into this fragment's
 * view methods, and navigation requests go to the host through RegisterListener.
 */
package me.melnedor.base.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrezo.core.domain.interactor.user.RegisterUser;
import com.zenrezo.core.domain.module.UserModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

public class RegisterFragment extends Fragment implements View.OnClickListener, LoginView2 {

    public interface RegisterListener extends LoginListener {

        /**
         * Opens password recovery for the email this fragment was given.
         */
        void onForgotPassword(String email);

    }

    // *********************************************************************************************
    // * Constants and Variables.                                       Constants and Variables *
    // *********************************************************************************************

    private static final String EMAIL_KEY = "email_key";

    private static final String HAS_PASSWORD_KEY = "has_password_key";

    private static final String RENEW_PASSWORD_KEY = "renew_password_key";

    /**
     * Argument key set only by newSkipInstance; when it is true, every other argument is ignored.
     */
    private static final String SKIP_MODE = "skip_mode";

    /**
     * Email from the arguments; stays null in skip mode, which never reads it from the bundle.
     */
    public String email;

    // *********************************************************************************************
    // * References and Interaction.                                 References and Interaction *
    // *********************************************************************************************

    public TextView descriptionText;

    /**
     * Password input, which must have at least 4 characters before any request.
     */
    public EditText passwordField;

    /**
     * Confirmation input, hidden in password mode and compared with passwordField in renewal mode.
     */
    public EditText confirmPasswordField;

    public TextView forgotPasswordText;

    /**
     * Holds the form; made invisible in skip mode while the anonymous login runs.
     */
    public View contentLayout;

    // *********************************************************************************************
    // * Presenter and Listener.                                 Presenter and Listener *
    // *********************************************************************************************

    public LoginPresenter2 presenter;

    /**
     * Host callbacks, set in onAttach; the host must implement RegisterListener.
     */
    public RegisterListener listener;

    // *********************************************************************************************
    // * Static Methods.                                                   Static Methods       *
    // *********************************************************************************************

    public static RegisterFragment newInstance(String email,
                                               boolean rememberSession,
                                               boolean shouldShowHome) {

        // The two flags are stored under HAS_PASSWORD_KEY and RENEW_PASSWORD_KEY and read back in
        // onActivityCreated; LoginActivity passes (true, false) for login and (false, true) for
        // renewal.
        Bundle bundle = new Bundle();

        bundle.putString(EMAIL_KEY, email);
        bundle.putBoolean(HAS_PASSWORD_KEY, rememberSession);
        bundle.putBoolean(RENEW_PASSWORD_KEY, shouldShowHome);

        RegisterFragment newRegisterFragment = new RegisterFragment();
        newRegisterFragment.setArguments(bundle);

        return newRegisterFragment;
    }

    public static RegisterFragment newSkipInstance() {
        Bundle bundle = new Bundle();
        // Only SKIP_MODE is set; the email and flags are absent, and onActivityCreated does not
        // read them in this mode.
        bundle.putBoolean(SKIP_MODE, true);

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Check that the container activity
        // has implemented the callback interface.
        try {
            // A ClassCastException here names the host class, so a wrong host fails when attached
            // rather than on its first callback.
            listener = (RegisterListener) activity;
        } catch (ClassCastException exception) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " must implement Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Initialize the presenter that coordinates the logic.
        presenter = new LoginPresenter2(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View newView = inflater.inflate(R.layout.register, container, false);

        contentLayout = newView.findViewById(R.id.content_layout);

        descriptionText = (TextView) newView.findViewById(R.id.description_text);

        passwordField = (EditText) newView.findViewById(R.id.login_password);
        AppHelpers.setPadding(passwordField, R.dimen.edittext_padding);

        confirmPasswordField = (EditText) newView.findViewById(R.id.login_password2);
        AppHelpers.setPadding(confirmPasswordField, R.dimen.edittext_padding);

        ((Button) newView.findViewById(R.id.register_button)).setOnClickListener(this);

        forgotPasswordText = (TextView) newView.findViewById(R.id.forgot_pass_text);
        // The forgot link, register button and cancel text share this fragment's onClick, which
        // switches on the view id.
        forgotPasswordText.setOnClickListener(this);
        ((TextView) newView.findViewById(R.id.cancel_register)).setOnClickListener(this);

        return newView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read here, after the views exist, because each mode changes their
        // visibility; there is no null check, so the fragment must come from one of the factories.
        Bundle bundle = getArguments();

        if (bundle.containsKey(SKIP_MODE) && bundle.getBoolean(SKIP_MODE)) {
            // Skip mode sets up the presenter as for password login, with shouldShowHome off.
            presenter.showsProgress = true;
            presenter.rememberSession = true;
            presenter.shouldShowHome = false;

            // INVISIBLE rather than GONE keeps the layout's space while the form is hidden.
            contentLayout.setVisibility(View.INVISIBLE);

            // Log in with the anonymous account.
            presenter.view.showDefaultError();
            // Shows progress and logs in with the anonymous credentials from string resources;
            // PasswordSubscriber handles the result.
            ActivaPlayer.domain.userModule.login(
                    presenter.view.getContext().getString(R.string.anonimous_user),
                    presenter.view.getContext().getString(R.string.anonimous_pass),
                    presenter.new PasswordSubscriber(presenter.view));
        } else {
            email = bundle.getString(EMAIL_KEY);

            boolean rememberSession = bundle.getBoolean(HAS_PASSWORD_KEY);
            boolean shouldShowHome = bundle.getBoolean(RENEW_PASSWORD_KEY);

            presenter.rememberSession = rememberSession;
            presenter.shouldShowHome = shouldShowHome;

            // Password mode: the keyboard shows DONE because the password is the only field, the
            // confirmation is hidden and the forgot link is kept. Renewal mode keeps both fields
            // and hides the forgot link.
            if (presenter.rememberSession) {
                passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);

                confirmPasswordField.setVisibility(View.GONE);

                setDescription(R.string.login_write_user_and_password);
            } else {
                forgotPasswordText.setVisibility(View.GONE);

                setDescription(R.string.login_write_new_password);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.cancel_register: {
                // Back pops this fragment and returns to LoginFragment, since LoginActivity adds
                // each RegisterFragment to the back stack.
                navigateBack();
                break;
            }
            case R.id.forgot_pass_text: {
                // LoginActivity starts password recovery for this email; on RESULT_OK it goes Back
                // to LoginFragment.
                listener.onForgotPassword(email);
                break;
            }
            case R.id.register_button: {
                String password = passwordField.getText().toString();
                String password2 = confirmPasswordField.getText().toString();
                // Taps are ignored while a login or registration is in flight.
                if (!presenter.isRequestInFlight) {
                    boolean valid = false;
                    // Minimum length is 4: abc shows the short-password error, abcd passes. In
                    // renewal mode both entries must then be equal, so abcd and abce are rejected
                    // as different; password mode skips the confirmation.
                    if (password.length() < 4) {
                        showShortPasswordError();
                    } else {
                        // Clears the password error, which also moves focus to that field before
                        // the confirmation check may take it.
                        showPasswordError(null);
                        if (!presenter.rememberSession) {
                            if (!password.equals(password2)) {
                                showConfirmPasswordError(getString(R.string.login_passwords_differ));
                            } else {
                                showConfirmPasswordError(null);
                                valid = true;
                            }
                        } else {
                            valid = true;
                        }
                    }
                    if (valid) {
                        // Set before the request starts, so a double tap cannot start a second
                        // one.
                        presenter.isRequestInFlight = true;
                        presenter.view.showDefaultError();
                        // An existing account logs in. A new password registers the user through
                        // RegisterUser.
                        if (presenter.rememberSession) {
                            // Password mode logs the existing account in with the email from the
                            // arguments; PasswordSubscriber gets the result.
                            ActivaPlayer.domain.userModule.login(email, password,
                                    presenter.new PasswordSubscriber(presenter.view));
                        } else {
                            UserModule userModule = ActivaPlayer.domain.userModule;
                            LoginPresenter2.RegisterSubscriber subscriber =
                                    presenter.new RegisterSubscriber(presenter.view);
                            // Renewal mode registers the email with the new password, acting as
                            // the guest account; RegisterSubscriber gets the result.
                            new RegisterUser(userModule.guest, email, password,
                                    userModule.accountRepository, userModule.appRepository,
                                    userModule.scheduler, userModule.executor)
                                    .execute(subscriber);
                        }
                    }
                }
                break;
            }
            default:break;
        }
    }

    // *****************
    // * Base Calls    *
    // *****************

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showDefaultError() {
        // Shows the progress indicator; each request in this fragment starts by calling it.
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
        listener.onLoginSuccess();
    }

    @Override
    public void showRegistration() {
        listener.onPolicyRequired(email);
    }

    @Override
    public void showHome() {
        // Shows progress and loads all catalogs, with LoginPresenter2's LoginSubscriber receiving
        // the result.
        presenter.view.showDefaultError();
        ActivaPlayer.domain.catalogModule.loadAllCatalogs(
                presenter.new LoginSubscriber(presenter.view));
    }

    // *********************************************************************************************
    // * Actions.                                                            Actions            *
    // *********************************************************************************************

    public void navigateBack() {
        // Same as pressing Back in the host, which pops this fragment off the back stack.
        getActivity().onBackPressed();
    }

    public void setDescription(int descriptionResId) {
        descriptionText.setText(descriptionResId);
    }

    // *****************
    // * Feedback.     *
    // *****************

    public void showShortPasswordError() {
        // The 4 fills the message's count and must follow the length check in onClick.
        showPasswordError(getString(R.string.login_expecting_at_least_n_chars, 4));
    }

    /**
     * A null message clears the error; focus moves to the field either way, so the last call
     * decides which field ends up focused.
     */
    public final void showPasswordError(String message) {
        passwordField.setError(message);

        // Force focus field.
        passwordField.requestFocus();
    }

    public final void showConfirmPasswordError(String message) {
        confirmPasswordField.setError(message);

        // Force focus field.
        confirmPasswordField.requestFocus();
    }


}
