package me.melnedor.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import me.melnedor.cbre.boulevard.R;

/**
 * A yes/no dialog of the app: its content is the logout question, and its buttons call back
 * through the two listeners (the subclass decides which button calls which).
 */
public class BaseDialog extends Dialog {

    public interface DialogCallback {
        void onConfirm();
    }

    public DialogCallback listener;

    public DialogCallback fallbackListener;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_dialog);
    }
}
