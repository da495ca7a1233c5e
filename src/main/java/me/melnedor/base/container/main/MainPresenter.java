/*
 * Decides on each start whether the main screen may proceed, by checking the app version and then
 * the logged-in user, and tells its MainView which screen to open. When the user is fully set up,
 * it lets the view handle pending intents and marks the session valid. If nothing is shown yet, it
 * also checks app status and syncs messages. As a notifier listener it refreshes navigation, and
 * it sends message feedback on request.
 */
package me.melnedor.base.container.main;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.feedback.SendFeedback;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.module.FeedbackModule;
import com.zenrezo.core.domain.notifier.NotifierListener;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;

public class MainPresenter implements NotifierListener {

    public MainView view;
    public SharedPreferences preferences;

    public MainPresenter(MainView view) {
        this.view = view;
        // Default preferences are loaded at once; processPreferences replaces them with whatever
        // it is passed.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(view.getActivityContext());
    }

    public boolean hasProposalEntries() {
        SharedPreferences prefs = ActivaPlayer.domain.userManager.userPreferences.prefs;
        // False unless the user preferences hold this flag set to true.
        return prefs.getBoolean("usertypes_with_proposals", false);
    }

    public void sendMessageFeedback(long messageId) {
        FeedbackEvent evt = new FeedbackEvent(DomainFeedbackType.MESSAGE, messageId);
        FeedbackModule module = ActivaPlayer.domain.feedbackModule;
        SendFeedback sendFeedback = new SendFeedback(evt, module.feedbackRepository, module.scheduler, module.executor);
        // The empty observer means the result of the feedback call is not acted on.
        sendFeedback.execute(new EmptyCompletableObserver());
    }

    public final boolean processPreferences(SharedPreferences preferences) {
        this.preferences = preferences;


        //check if version change is necessary
        int vStatus = AppHelpers.appVersionStatus(preferences);
        // Status 2 shows the expired message and status 1 the old-version message. Any other value
        // shows nothing, and the checks below run in every case.
        switch (vStatus) {
            case 2:
                view.showAppVersionExpired();
                break;
            case 1:
                view.showAppVersionOld();
                break;
        }

        // without a current user nobody is logged in
        boolean proceed = true;
        // Checks run in this order: no user, forced password change, complete profile, then
        // incomplete profile. Only the complete-profile branch returns true.
        if (ActivaPlayer.domain.userManager.userPreferences.getUserModel() == null) {
            // navigate to login screen
            view.openLogin();
            proceed = false;
        } else {
            if (ActivaPlayer.domain.userManager.userPreferences.prefs.getBoolean("force_password_change", false)) {
                view.openPasswordChange();
                proceed = false;
            } else if (ActivaPlayer.domain.userManager.userPreferences.isProfileComplete()) {
                // Only here, with a complete profile, are stored intents acted on.
                view.handlePendingIntent();
                AppHelpers.onSessionValid(view.getActivityContext());

                // App status and message sync run only when no fragment is shown yet, and
                // completion of the sync shows pending messages.
                if (view.hasNoActiveFragment()) {
                    ActivaPlayer.domain.notifier.checkAppStatus(false, new EmptyCompletableObserver());
                    ActivaPlayer.domain.refresher.syncMessages(false, new ReloadCompleteSubscriber(this));
                }
            } else {
                view.openUserData();
                proceed = false;
            }
        }
        return proceed;
    }

    public void unregisterListener() {
        ActivaPlayer.domain.notifier.removeListener(this);
    }

    @Override
    public void dispatch() {
        // Any notifier event rebuilds the view's lower menu.
        view.refreshNavigation();
    }
}
