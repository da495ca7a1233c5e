/*
 * Collects privacy and consent choices in one of two modes, chosen by the is_profile extra. In
 * registration mode the privacy box must be ticked; the choices are then stored in default shared
 * preferences, and the user moves on to registration or to user data. Profile mode loads the
 * current user and saves the three optional consents back through UpdateUser. The activity is its
 * own PoliciesView, so click handlers reach its callbacks through presenter.view. onStart must run
 * before any click, because it creates the presenter and attaches every listener.
 */
package me.melnedor.base.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenrezo.core.domain.interactor.user.UpdateUser;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.module.UserModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.login.RegisterFragment;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.base.navigation.club.UserDataActivity;
import me.melnedor.base.profile.PasswordRecoverActivity;
import me.melnedor.cbre.boulevard.R;

public class PoliciesAndPermissionsAcceptanceActivity extends NavigableActivity implements PoliciesView, RegisterFragment.RegisterListener {

    /**
     * Recreated on every onStart, so any state it holds lasts only until the next start.
     */
    public PolicyAcceptancePresenter presenter;
    public TextView titleView;

    public CheckBox privacyCheck;
    public CheckBox commercialCommunicationsCheck;
    public CheckBox locationForOffersCheck;
    public CheckBox locationForAnalysisCheck;

    public TextView viewPoliciesButton;
    public Button continueButton;
    public TextView cancelRegisterView;
    public Button saveButton;

    /**
     * Guards showPrivacyError so focus is requested at most once per continue click; it is reset
     * to false at the start of each click and on each start.
     */
    public boolean nextButtonClicked;

    /**
     * Taken from the email_key extra in onStart and handed to RegisterFragment; it can be null
     * when the launching intent did not set that key.
     */
    public String email;
    public boolean isProfile;
    /**
     * Holds the RegisterFragment added in saveConsentAndContinue and is looked up again by tag
     * after back presses.
     */
    public Fragment activeFragment;

    /**
     * Launch the activity with this intent: onStart dereferences getExtras() directly, so an
     * intent with no extras at all would fail there.
     */
    public static Intent createIntent(final Context context, String email, boolean isProfile) {
        final Intent intent = new Intent(context, PoliciesAndPermissionsAcceptanceActivity.class);
        intent.putExtra("email_key", email);
        intent.putExtra("is_profile", isProfile);
        return intent;
    }

    @Override
    public ActivityNavigator createNavigator() {
        return new ActivityNavigator(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super may pop the register fragment off the back stack, so looking it up again by the
        // tag used in saveConsentAndContinue leaves activeFragment null once that fragment is
        // gone.
        activeFragment = getSupportFragmentManager().findFragmentByTag("active_fragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policies_and_permissions);

        titleView = (TextView) findViewById(R.id.title);

        privacyCheck = (CheckBox) findViewById(R.id.policies_and_permissions_privacy_check);
        commercialCommunicationsCheck = (CheckBox) findViewById(R.id.policies_and_permissions_commercial_communications_check);
        locationForOffersCheck = (CheckBox) findViewById(R.id.policies_and_permissions_location_for_offers_check);
        locationForAnalysisCheck = (CheckBox) findViewById(R.id.policies_and_permissions_location_for_analysis_check);

        // Below Android M each of the four boxes gets a button drawable tinted with main_accent
        // through AppHelpers.tint, and each box loads its own drawable instance instead of sharing
        // one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Drawable drawable = getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(this, drawable, R.color.main_accent);
            privacyCheck.setButtonDrawable(drawable);

            Drawable drawable2 = getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(this, drawable2, R.color.main_accent);
            commercialCommunicationsCheck.setButtonDrawable(drawable2);

            Drawable drawable3 = getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(this, drawable3, R.color.main_accent);
            locationForOffersCheck.setButtonDrawable(drawable3);

            Drawable drawable4 = getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(this, drawable4, R.color.main_accent);
            locationForAnalysisCheck.setButtonDrawable(drawable4);
        }

        viewPoliciesButton = (TextView) findViewById(R.id.policies_and_permissions_view_policies_button);
        continueButton = (Button) findViewById(R.id.policies_and_permissions_continue_button);
        cancelRegisterView = (TextView) findViewById(R.id.cancel_register);
        saveButton = (Button) findViewById(R.id.policies_and_permissions_save);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read on every start rather than once in onCreate; getExtras() must be non-null here.
        this.email = getIntent().getExtras().getString("email_key");
        this.isProfile = getIntent().getBooleanExtra("is_profile", false);

        nextButtonClicked = false;

        // The presenter holds this activity as its view. In profile mode loadUser fills user later
        // through showUser, and until then user stays null.
        presenter = new PolicyAcceptancePresenter(this);
        // Profile mode hides the required privacy box, the policies link and continue, and shows
        // only save; registration mode is the reverse.
        if (isProfile) {
            presenter.loadUser();
            titleView.setText(R.string.checks_gdpr_privacy);
            privacyCheck.setVisibility(View.GONE);
            viewPoliciesButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        }
        else {
            titleView.setText(R.string.login_register_title);
            privacyCheck.setVisibility(View.VISIBLE);
            viewPoliciesButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }

        viewPoliciesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.view.openPrivacyPolicies();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset so that every failed click moves focus back to the privacy box. For
                // example, two clicks in a row with the box unticked each call requestFocus once.
                nextButtonClicked = false;
                PolicyAcceptancePresenter currentPresenter = presenter;
                boolean termsPrivacy = privacyCheck.isChecked();
                boolean interestedInOurAds = commercialCommunicationsCheck.isChecked();
                boolean locationForOffers = locationForOffersCheck.isChecked();
                boolean locationForAnalysis = locationForAnalysisCheck.isChecked();
                // The privacy box is the only required choice; the other three are passed on
                // whether ticked or not.
                if (!termsPrivacy) {
                    currentPresenter.view.showPrivacyError();
                }
                else {
                    currentPresenter.view.clearPrivacyError();
                }
                if (termsPrivacy) {
                    currentPresenter.view.saveConsentAndContinue(interestedInOurAds, locationForOffers, locationForAnalysis);
                }
            }
        });

        cancelRegisterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through callSuperBackPressed rather than this class's onBackPressed, so
                // activeFragment is not refreshed on this path.
                callSuperBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user is set only by showUser after the profile load finishes, so clicks before
                // then, or in registration mode, do nothing.
                if (user == null) {
                    return;
                }
                user.acceptedEmailCommunications = commercialCommunicationsCheck.isChecked();
                user.acceptedLocationForOffers = locationForOffersCheck.isChecked();
                user.acceptedLocationForAnalysis = locationForAnalysisCheck.isChecked();
                PolicyAcceptancePresenter currentPresenter = presenter;
                User currentUser = user;
                // SaveConsentSubscriber hides this progress indicator on both completion and
                // error; only on completion does it also navigate back after a delay.
                currentPresenter.view.showLoading();
                UserModule userModule = ActivaPlayer.domain.userModule;
                // SaveConsentSubscriber is an inner class of the presenter, so it has to be
                // created through a presenter instance.
                PolicyAcceptancePresenter.SaveConsentSubscriber subscriber = currentPresenter.new SaveConsentSubscriber(currentPresenter.view);
                new UpdateUser(currentUser, userModule.accountRepository, userModule.scheduler, userModule.executor).execute(subscriber);
            }
        });
    }

    //<editor-fold desc="PoliciesView">
    @Override
    public void showPrivacyError() {
        // Any non-null error marks the box with the error indicator; clearPrivacyError passes null
        // to remove it.
        privacyCheck.setError("");
        if (!nextButtonClicked) {
            privacyCheck.requestFocus();
            nextButtonClicked = true;
        }
    }

    @Override
    public void clearPrivacyError() {
        privacyCheck.setError(null);
    }

    @Override
    public void saveConsentAndContinue(boolean interestedInOurAds, boolean locationForOffers, boolean locationForAnalysis) {

        String email = this.email;
        // Writes four flags to default shared preferences, each with its own asynchronous apply.
        // On the continue path received_GDPR_disclaimer is always true, because that path is
        // reached only with the privacy box ticked.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("received_GDPR_disclaimer", true).apply();

        boolean hasReceivedEmailsFromOtherCompany = commercialCommunicationsCheck.isChecked();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("accepted_receiving_emails_from_third_parties", hasReceivedEmailsFromOtherCompany).apply();

        boolean locationPermits = locationForOffersCheck.isChecked();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("location_for_offers_permission", locationPermits).apply();

        boolean locationPermitsAnalysis = locationForAnalysisCheck.isChecked();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("location_for_analysis_permission", locationPermitsAnalysis).apply();

        // A stored fb_token counts as a third-party login; such users go to UserDataActivity
        // instead of the email registration fragment.
        boolean thirdPartyLogin = ActivaPlayer.domain.userModule.userPreferences.prefs.getString("fb_token", null) != null;

        if (thirdPartyLogin) {
            final ActivityNavigator navigator = getNavigator();
            final Intent intent = UserDataActivity.createIntent(this);
            // Uses request code 0, as onPolicyRequired and openPrivacyPolicies do; the consent
            // screen stays open underneath.
            navigator.getActivity().startActivityForResult(intent, 0);
        }
        else {
            // RegisterFragment replaces the whole content view under the tag active_fragment and
            // is pushed onto the back stack, so a back press returns to the consent screen. The
            // four animations are enter, exit, pop enter and pop exit.
            this.activeFragment = RegisterFragment.newInstance(email, false, false);

            Fragment fragment = this.activeFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.hidden_menu_in_right_to_left, R.anim.hidden_menu_out_right_to_left, R.anim.hidden_menu_in_left_to_right, R.anim.hidden_menu_out_left_to_right);
            transaction.replace(android.R.id.content, fragment, "active_fragment");
            transaction.addToBackStack((String) null);
            transaction.commit();
        }
    }

    @Override
    public void goBack() {
        // Routed through onBackPressed so that activeFragment is refreshed too.
        onBackPressed();
    }

    @Override
    public void onPolicyRequired(String policy) {
        final ActivityNavigator navigator = getNavigator();
        final Intent intent = UserDataActivity.createIntent(this);
        navigator.getActivity().startActivityForResult(intent, 0);
        // Unlike saveConsentAndContinue, this finishes the consent screen after launching
        // UserDataActivity.
        finish();
    }

    @Override
    public void showUser(User user) {
        this.user = user;
        // The held user carries empty phoneNumber and vatNumber into any UpdateUser call made by
        // the save button.
        this.user.phoneNumber = "";
        this.user.vatNumber = "";

        // Only the three optional consents are reflected; the privacy box is hidden in profile
        // mode.
        this.commercialCommunicationsCheck.setChecked(user.acceptedEmailCommunications);
        this.locationForOffersCheck.setChecked(user.acceptedLocationForOffers);
        this.locationForAnalysisCheck.setChecked(user.acceptedLocationForAnalysis);
    }

    @Override
    public void showLoading() {
        AppHelpers.showProgress(this);
    }

    @Override
    public void hideLoading() {
        AppHelpers.hideProgress();
    }

    @Override
    public void openPrivacyPolicies() {
        final ActivityNavigator navigator = getNavigator();
        final Intent intent = PrivacyPoliciesActivity.createIntent(this);
        navigator.getActivity().startActivityForResult(intent, 0);
    }
    //</editor-fold>

    public User user;

    //<editor-fold desc="RegisterListener">
    public void onLoginCompleted() {

    }

    public void onLoginCancelled() {

    }
    //</editor-fold>

    @Override
    public void onLoginSuccess() {
        // Finishes first, so the consent screen is not left beneath MainActivity.
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onForgotPassword(String email) {
        // Uses request code 12345, distinct from the code 0 used for the other launches.
        startActivityForResult(PasswordRecoverActivity.createIntent(this, email), 12345);
    }
}
