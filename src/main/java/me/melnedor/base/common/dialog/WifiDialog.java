/*
 * A non-cancelable alert that asks the user to turn Wi-Fi on, with a remember checkbox as its
 * body. The constructor builds the whole dialog: it styles the checkbox, sets the title and view,
 * and wires two buttons. Their listeners write settings through AppHelpers, using the activity
 * kept in the public field. The checkbox state is read only when a button is clicked.
 */
package me.melnedor.base.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

public class WifiDialog extends AlertDialog {
    public CheckBox rememberCheckBox;
    public Activity activity;

    public WifiDialog(Activity activity) {
        super(activity, 0);
        this.activity = activity;

        // Custom View
        View checkBoxView = View.inflate(activity, R.layout.wifi_dialog_checkbox, null);
        rememberCheckBox = (CheckBox) checkBoxView.findViewById(R.id.remember_action);
        
        // Checkbox styled
        Context context = getContext();
        // Mutating the drawable and copying it through its constant state gives this checkbox its
        // own instance, so the tint applied next is not shared with other users of the same
        // resource.
        Drawable buttonDrawable = ContextCompat.getDrawable(context, R.drawable.checkbox).mutate().getConstantState().newDrawable();
        AppHelpers.tint(context, buttonDrawable, R.color.button_checkbox);
        rememberCheckBox.setButtonDrawable(buttonDrawable);
        
        // Title
        String title = this.activity.getString(R.string.wifi_dialog_enable_wifi);
        setTitle(title);
        
        // Body
        setView(checkBoxView);
        // Back and outside taps cannot close the dialog, so the user can close it only through one
        // of the two buttons.
        setCancelable(false);
        
        // Buttons
        String positiveButtonText = this.activity.getString(R.string.wifi_dialog_enable_buton);
        DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppHelpers.setWifiEnabled(WifiDialog.this.activity, true);
                // Yes always enables Wi-Fi; with the box checked it also stores automatic enabling
                // and stops future prompts.
                if (rememberCheckBox.isChecked()) {
                    AppHelpers.setEnableWifiAutomatically(WifiDialog.this.activity, true);
                    AppHelpers.setWifiDontAskAgain(WifiDialog.this.activity, true);
                }
                dismiss();
            }
        };
        setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonText, okClickListener);
        
        String negativeButtonText = this.activity.getString(R.string.wifi_dialog_no_enable_buton);
        DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No changes nothing unless the box is checked; in that case only the do-not-ask
                // flag is stored and automatic enabling is left alone.
                if (rememberCheckBox.isChecked()) {
                    AppHelpers.setWifiDontAskAgain(WifiDialog.this.activity, true);
                }
                dismiss();
            }
        };
        setButton(AlertDialog.BUTTON_NEGATIVE, negativeButtonText, cancelClickListener);
    }
}
