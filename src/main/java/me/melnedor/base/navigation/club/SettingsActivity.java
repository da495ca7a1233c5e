/*
 * Shows check boxes for automatic Wi-Fi and its not-ask-again option, notifications and its
 * once-a-day option, and email communications. Each start creates a SettingsPresenter that fills
 * the boxes through the SettingsView setters, using stored preferences and the fetched user. Each
 * dependent option is enabled only in one state of its parent box and is unchecked whenever it is
 * disabled. Save writes the Wi-Fi choices through AppHelpers, the notification choices to
 * "persistent_preferences" and the communications flag to the user through the domain update, then
 * closes; cancel just finishes.
 */
package me.melnedor.base.navigation.club;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.model.User;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

public class SettingsActivity extends AppCompatActivity implements SettingsView {

    /**
     * Replaced on every onStart, so save uses the presenter, and the user it fetched, from the
     * latest start.
     */
    public SettingsPresenter presenter;

    public CheckBox wifiCheckBox;
    /**
     * Enabled only while wifiCheckBox is unchecked.
     */
    public CheckBoxOption wifiNotAskAgainOption;
    public CheckBox notificationsCheckBox;
    /**
     * Enabled only while notificationsCheckBox is checked.
     */
    public CheckBoxOption notifyOnceOption;
    public CheckBox communicationsCheckBox;
    public Button saveButton;
    public TextView cancelButton;


    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        return intent;
    }


    @Override
    public void setWifiNotAskAgain(boolean value) {
        // A stored value is ignored while the option is disabled. loadSettings calls
        // setWifiEnabled first, and that call decides the enabled state.
        if (wifiNotAskAgainOption.checkBox.isEnabled()) {
            wifiNotAskAgainOption.checkBox.setChecked(value);
        }
    }


    @Override
    public void setWifiEnabled(boolean value) {
        wifiCheckBox.setChecked(value);
        // Turning Wi-Fi on disables the not-ask-again option and clears its check; turning it off
        // enables the option.
        wifiNotAskAgainOption.setOptionEnabled(!value);
    }


    @Override
    public void setNotificationsEnabled(boolean value) {
        notificationsCheckBox.setChecked(value);
        // The opposite polarity to Wi-Fi: the once-a-day option is usable only while notifications
        // are on.
        notifyOnceOption.setOptionEnabled(value);
    }


    @Override
    public void setNotifyOnceEnabled(boolean value) {
        // Uses the same guard as setWifiNotAskAgain and depends on setNotificationsEnabled having
        // run first.
        if (notifyOnceOption.checkBox.isEnabled()) {
            notifyOnceOption.checkBox.setChecked(value);
        }
    }


    @Override
    public void setCommunicationsEnabled(boolean value) {
        communicationsCheckBox.setChecked(value);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setTitle(R.string.options_menu_settings);

        wifiCheckBox = (CheckBox) findViewById(R.id.settings_enable_wifi_check_box);
        wifiNotAskAgainOption = new CheckBoxOption(
                (CheckBox) findViewById(R.id.settings_enable_wifi_not_ask_again_check_box),
                (TextView) findViewById(R.id.settings_enable_wifi_not_ask_again_text));

        notificationsCheckBox = (CheckBox) findViewById(R.id.settings_enable_notifications_check_box);
        notifyOnceOption = new CheckBoxOption(
                (CheckBox) findViewById(R.id.settings_notify_once_a_day_check_box),
                (TextView) findViewById(R.id.settings_notify_once_a_day_text));

        communicationsCheckBox = (CheckBox) findViewById(R.id.settings_enable_communications_check_box);

        saveButton = (Button) findViewById(R.id.settings_save_button);
        cancelButton = (TextView) findViewById(R.id.setings_cancel_button);


        // Older platforms need the check box icons tinted by hand
        if (Build.VERSION.SDK_INT < 23) {

            // Below API 23 the three main boxes get a tinted check_box drawable; the two option
            // boxes get theirs in the CheckBoxOption constructor.
            Drawable wifiDrawable = getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(this, wifiDrawable, R.color.brownish_grey);
            wifiCheckBox.setButtonDrawable(wifiDrawable);

            Drawable notificationsDrawable = getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(this, notificationsDrawable, R.color.brownish_grey);
            notificationsCheckBox.setButtonDrawable(notificationsDrawable);

            Drawable communicationsDrawable = getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(this, communicationsDrawable, R.color.brownish_grey);
            communicationsCheckBox.setButtonDrawable(communicationsDrawable);
        }


        // These listeners fire on user clicks and also on the setChecked calls made by the
        // setters, so the dependent options track both.
        wifiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wifiNotAskAgainOption.setOptionEnabled(!isChecked);
            }
        });


        notificationsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notifyOnceOption.setOptionEnabled(isChecked);
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads every box at click time; a disabled option reads false because
                // setOptionEnabled(false) unchecks it.
                SettingsActivity activity = SettingsActivity.this;
                SettingsPresenter settingsPresenter = activity.presenter;
                boolean wifiEnabled = activity.wifiCheckBox.isChecked();
                boolean wifiNotAskAgain = activity.wifiNotAskAgainOption.checkBox.isChecked();
                boolean notificationsEnabled = activity.notificationsCheckBox.isChecked();
                boolean notifyOnce = activity.notifyOnceOption.checkBox.isChecked();
                boolean communicationsEnabled = activity.communicationsCheckBox.isChecked();

                // Requires the presenter's fetch to have delivered the user. Only the
                // communications flag is changed before the update is sent with a plain
                // EmptyCompletableObserver, so this screen does not wait for it.
                User user = settingsPresenter.user;
                user.acceptedEmailCommunications = communicationsEnabled;
                ActivaPlayer.domain.userModule.updateUser(user, new EmptyCompletableObserver());

                AppHelpers.setEnableWifiAutomatically(activity, wifiEnabled);
                AppHelpers.setWifiDontAskAgain(activity, wifiNotAskAgain);
                // Uses the same file and keys that SettingsPresenter.loadSettings reads; apply
                // writes asynchronously.
                activity.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("notify_at_center", notificationsEnabled).apply();
                activity.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("notify_at_center_just_once", notifyOnce).apply();

                // Closes through the view interface, which for this activity calls finish().
                settingsPresenter.view.close();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has been stored at this point, because only save writes values.
                finish();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();

        // Creating the presenter here reloads the preferences and the user every time the screen
        // starts again, which resets the boxes and overwrites unsaved edits.
        presenter = new SettingsPresenter(this);
        presenter.loadSettings(this);
    }


    /** SettingsView **/
    @Override
    public void close() {
        finish();
    }


    /** Local helper class **/
    public class CheckBoxOption {
        /**
         * Pairs a dependent check box with its label so that both are enabled or disabled
         * together.
         */
        public CheckBox checkBox;
        public TextView label;

        public CheckBoxOption(CheckBox checkBox, TextView label) {
            this.checkBox = checkBox;
            this.label = label;

            // Tints the box on every API level, unlike the main boxes, which are tinted only below
            // API 23.
            Drawable drawable = SettingsActivity.this.getResources().getDrawable(R.drawable.check_box);
            AppHelpers.tint(SettingsActivity.this, drawable, R.color.brownish_grey);
            checkBox.setButtonDrawable(drawable);
        }

        /**
         * Disabling also unchecks the box, so a disabled option saves as false. Below API 23 the
         * icon is re-tinted semitransparent when disabled and solid when enabled.
         */
        public void setOptionEnabled(boolean enabled) {

            checkBox.setEnabled(enabled);
            label.setEnabled(enabled);

            if (Build.VERSION.SDK_INT < 23) {

                if (enabled) {
                    AppCompatActivity activity = SettingsActivity.this;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.check_box);
                    AppHelpers.tint(activity, drawable, R.color.brownish_grey);
                    checkBox.setButtonDrawable(drawable);
                } else {
                    AppCompatActivity activity = SettingsActivity.this;
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.check_box);
                    AppHelpers.tint(activity, drawable, R.color.brownish_grey_semitransparent);
                    checkBox.setButtonDrawable(drawable);
                }
            }

            if (!enabled) {
                checkBox.setChecked(false);
            }
        }
    }
}
