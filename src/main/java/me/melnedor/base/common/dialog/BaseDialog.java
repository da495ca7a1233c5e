/*
 * A yes/no dialog with no title bar whose content is the logout_dialog layout. It holds two public
 * callbacks, listener and fallbackListener, that callers set and subclasses fire.
 */
package me.melnedor.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import me.melnedor.cbre.boulevard.R;

/**
 * A yes/no dialog (layout logout_dialog, buttons logout_yes and logout_no): the subclass tells
 * listener about a yes and fallbackListener about a no.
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
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logout_dialog);
    }
}
