/*
 * A confirm dialog for logging out. A yes button and a no text view both send their taps to this
 * dialog's onClick, which dismisses the dialog and reports to the listeners inherited from
 * BaseDialog.
 */
package me.melnedor.base.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import me.melnedor.base.navigation.club.LogoutDialogListener;
import me.melnedor.cbre.boulevard.R;

public class LogoutDialog extends BaseDialog implements View.OnClickListener {

    public LogoutDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both views must exist in the dialog's content; if either id is missing, findViewById
        // returns null and the setOnClickListener call below throws.
        Button logout_yes = findViewById(R.id.logout_yes);
        TextView logout_no = findViewById(R.id.logout_no);

        logout_yes.setOnClickListener(this);
        logout_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view fall through the switch and do nothing.
        switch (v.getId()) {

            // Yes notifies listener and No notifies fallbackListener. Both dismiss first, skip a
            // null listener, and cast to LogoutDialogListener, which throws for any other type.
            case R.id.logout_yes:
                dismiss();
                if(listener != null) {
                    ((LogoutDialogListener) listener).onConfirm();
                }
                break;

            case R.id.logout_no:
                dismiss();
                if(fallbackListener != null) {
                    ((LogoutDialogListener) fallbackListener).onConfirm();
                }
                break;
        }
    }
}
