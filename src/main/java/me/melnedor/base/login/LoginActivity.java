/*
 * Hosts the login flow: LoginFragment is shown first, RegisterFragment variants are swapped in for
 * password entry, renewal or anonymous login, and the policy, password-recovery and main
 * activities are opened as the fragments report back through the listener interfaces. A shared
 * FacebookLogin is reused or rebuilt in onCreate and receives activity results, and a Facebook
 * access token is routed to the visible LoginFragment's presenter. Deep links with the app's URL
 * scheme and a matching token trigger a session sync.
 */
package me.melnedor.base.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrezo.core.data.utils.facebook.FacebookLogin;
import com.zenrezo.core.data.utils.facebook.FacebookLoginHost;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.user.LoginWithFacebook;
import com.zenrezo.core.domain.module.UserModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.privacy.PoliciesAndPermissionsAcceptanceActivity;
import me.melnedor.base.profile.PasswordRecoverActivity;
import me.melnedor.cbre.boulevard.R;

public class LoginActivity extends AppCompatActivity implements LoginFragment.LoginFragmentListener,
        RegisterFragment.RegisterListener, FacebookLoginHost {

    /**
     * Most recently created LoginActivity, set at the start of onCreate.
     */
    public static LoginActivity instance;

    public FacebookLogin facebookManager;

    /**
     * Fragment last passed to replaceFragment by this class; onAccessTokenReceived finds the
     * displayed fragment by tag instead.
     */
    public Fragment fragment;

    /**
     * Puts the fragment in the content view under the tag active_fragment, which
     * onAccessTokenReceived uses to find the current screen. With addToBackStack true, Back
     * returns to the previous fragment.
     */
    public final void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Slide animations run only when a fragment is already present, so the first LoginFragment
        // appears without a transition.
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
            transaction.setCustomAnimations(
                    R.anim.hidden_menu_in_right_to_left,
                    R.anim.hidden_menu_out_right_to_left,
                    R.anim.hidden_menu_in_left_to_right,
                    R.anim.hidden_menu_out_left_to_right);
        }

        transaction.replace(android.R.id.content, fragment, "active_fragment");
        if (addToBackStack) {
            transaction.addToBackStack((String) null);
        }
        transaction.commit();
    }

    @Override
    public void onLoginSuccess() {
        // Finishing first means Back from MainActivity does not return to the login screen.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onPolicyRequired(String email) {
        Intent intent = PoliciesAndPermissionsAcceptanceActivity.createIntent(this, email, false);
        startActivity(intent);
        Log.e("Error", "NotComplete");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345 is the request code onForgotPassword uses; RESULT_OK goes Back, popping
        // RegisterFragment to return to LoginFragment. Every other result is forwarded to
        // FacebookLogin's callbackManager.
        if(requestCode == 12345){
            if(resultCode == AppCompatActivity.RESULT_OK)
                onBackPressed();
        }else
            facebookManager.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // A new FacebookLogin with this activity as host is built when none exists or its host is
        // a different activity, e.g. a LoginActivity recreated after rotation; otherwise the
        // existing one is reused.
        if (FacebookLogin.instance == null ||
                !FacebookLogin.instance.host.getActivity().equals(getActivity())) {
            FacebookLogin.instance = new FacebookLogin(this,false);
        }

        facebookManager = FacebookLogin.instance;
        facebookManager.logOut2();

        setContentView(R.layout.activity_login);

        // Not put on the back stack, so Back from this screen leaves the activity.
        fragment = new LoginFragment();
        replaceFragment(fragment, false);

        // Refreshes the privacy policy URL of the center named by the integer resource center_id.
        ActivaPlayer.domain.appModule.loadAppData(
                getResources().getInteger(R.integer.center_id));

        // The launching intent goes through the same deep-link handling as intents delivered later
        // to a running instance.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {super.onDestroy(); }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only VIEW intents whose URI scheme equals the URL_SCHEME string are handled, and only
        // when the token query parameter equals the saved user token; a missing or different token
        // does nothing.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();

            if (data.getScheme().equals(getString(R.string.URL_SCHEME))) {
                String urlToken = data.getQueryParameter("token");

                String savedToken = ActivaPlayer.domain.userModule.getUserToken();

                if (savedToken != null &&  savedToken.equals(urlToken)) {
                    if (savedToken.equals(urlToken)) {
                        // A progress indicator covers the session sync and is hidden once it
                        // completes.
                        AppHelpers.showProgress(this);
                        ActivaPlayer.domain.userModule.syncUserSession(
                                new EmptyCompletableObserver() {
                                    @Override
                                    public void onComplete() {
                                        AppHelpers.hideProgress();
                                    }
                                }
                        );
                    } else
                    { Intent resuming = MainActivity.createIntent(
                            LoginActivity.this);
                        startActivity(resuming);
                        finish();
                    }
                }
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

    }

    @Override
    public void showAnonymousRegister() {
        // Anonymous path: a skip-mode RegisterFragment logs in with the anonymous account.
        fragment = RegisterFragment.newSkipInstance();

        replaceFragment(fragment, true);
    }

    @Override
    public void showRenewPassword(String email) {
        // Renewal: rememberSession false shows the confirmation field and registers the new
        // password through RegisterUser.
        fragment = RegisterFragment.newInstance(email, false, true);

        replaceFragment(fragment, true);
    }


    @Override
    public void onLoginError() {

        // Email-required question; the positive listener calls logOut2 and the negative one starts
        // Facebook login again.
        AppHelpers.showQuestion(this,
                R.string.login_email_mandatory_dialog_message,
                R.string.login_email_mandatory_dialog_negative_button,
                R.string.login_email_mandatory_dialog_positive_button,
                new EmailRequiredPositiveListener(this),
                new EmailRequiredNegativeListener(this));
    }

    @Override
    public void onForgotPassword(String email) {
        startActivityForResult(PasswordRecoverActivity.createIntent(this, email),12345);
    }

    @Override
    public void showPolicies(String email) {
        Intent intent = PoliciesAndPermissionsAcceptanceActivity.createIntent(this, email, false);
        startActivity(intent);
    }

    @Override
    public void showLoginPassword(String email) {
        // Existing account: rememberSession true shows one password field plus the forgot-password
        // link, and then logs in.
        fragment = RegisterFragment.newInstance(email, true, false);

        replaceFragment(fragment, true);
    }

    @Override
    public void onAccessTokenReceived(String token)
    {
        // The token is used only when LoginFragment is the visible screen; with a RegisterFragment
        // showing, it is dropped.
        Fragment fragment = this.getSupportFragmentManager().
                findFragmentByTag("active_fragment");

        if (fragment instanceof LoginFragment) {
            LoginPresenter presenter = ((LoginFragment) fragment).presenter;
            // Marks a request as running so login-button taps are ignored; showDefaultError shows
            // the progress indicator.
            presenter.loginInProgress = true;
            presenter.view.showDefaultError();

            UserModule userModule = ActivaPlayer.domain.userModule;
            // LoginWithFacebook runs as the guest account with the token; its result reaches
            // LoginResultSubscriber, which clears loginInProgress.
            LoginPresenter.LoginResultSubscriber subscriber =
                    presenter.new LoginResultSubscriber(presenter.view);
            new LoginWithFacebook(userModule.guest, token, userModule.accountRepository,
                    userModule.appRepository, userModule.scheduler,
                    userModule.executor).execute(subscriber);
        }
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
