/*
 * Fills a SettingsView from two sources. The Wi-Fi and notification flags come from shared
 * preferences, and the communications flag comes from a fetched user, which the presenter keeps
 * for the save step.
 */
package me.melnedor.base.navigation.club;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.model.User;

import me.melnedor.base.ActivaPlayer;

public class SettingsPresenter {

    public SettingsView view;

    /**
     * Null until the fetch succeeds; on save, SettingsActivity edits and sends this same object.
     */
    public User user;


    public SettingsPresenter(SettingsView view) {
        this.view = view;
    }


    public void loadSettings(Context context) {
        ActivaPlayer.domain.userModule.fetchUser(false, new EmptySingleObserver() {
            @Override
            public void onSuccess(Object result) {
                User loadedUser = (User) result;
                SettingsPresenter.this.user = loadedUser;
                SettingsPresenter.this.view.setCommunicationsEnabled(loadedUser.acceptedEmailCommunications);
            }
        });

        // The Wi-Fi flags come from the default preferences and default to false. The notification
        // flags come from "persistent_preferences" and default to true.
        view.setWifiEnabled(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_wifi_automatically", false));
        view.setWifiNotAskAgain(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("enable_wifi_automatically_dont_question_again", false));

        view.setNotificationsEnabled(context.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE).getBoolean("notify_at_center", true));
        view.setNotifyOnceEnabled(context.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE).getBoolean("notify_at_center_just_once", true));
    }
}
