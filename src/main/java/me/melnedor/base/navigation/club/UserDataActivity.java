/*
 * Profile editing screen titled for a new user; on creation it finishes any open login screen.
 * Each start copies three consent flags from the default shared preferences into the presenter,
 * and saveUser applies them only to an incomplete profile. After a successful save it shows
 * progress and reloads all catalogs; once that completes, it starts MainActivity and finishes
 * itself.
 */
package me.melnedor.base.navigation.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.login.LoginActivity;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.cbre.boulevard.R;

/**
 * Activity to show user data to the user and to edit his personal data.
 */
public class UserDataActivity extends ProfileEditActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UserDataActivity.class);
        return intent;
    }

    @Override
    public void onSaved() {
        // Progress stays up until the catalog load completes. Only onComplete is overridden here,
        // so any failure is handled as ViewSubscriber provides.
        getNavigator().getActivity().showProgress();

        ActivaPlayer.domain.catalogModule.loadAllCatalogs(new ViewSubscriber(this) {

            @Override
            public void onComplete() {
                UserDataActivity.this.getNavigator().getActivity().hideProgress();
                ActivityNavigator navigator = UserDataActivity.this.getNavigator();
                Intent intent = MainActivity.createIntent(UserDataActivity.this);
                // The main screen starts only after the catalogs have loaded, and this activity
                // finishes right after starting it.
                navigator.getActivity().startActivityForResult(intent, 0);
                UserDataActivity.this.finish();
            }
        });
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.profile_edit_title_new_user);

        // Finishing the static login instance, when one is set, removes it from the back stack.
        if(LoginActivity.instance!=null){
            LoginActivity.instance.finish();
        }
    }




    /** Activity **/
    @Override
    public void onStart() {
        super.onStart();

        UserDataPresenter userDataPresenter = this.presenter;
        // Each flag defaults to false when it was never stored. They are re-read on every start
        // because the presenter needs them at save time.
        boolean acceptedEmails = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("accepted_receiving_emails_from_third_parties", false);
        boolean locationForOffers = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("location_for_offers_permission", false);
        boolean locationForAnalysis = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("location_for_analysis_permission", false);
        userDataPresenter.acceptedEmails = acceptedEmails;
        userDataPresenter.locationForOffers = locationForOffers;
        userDataPresenter.locationForAnalysis = locationForAnalysis;
    }
}
