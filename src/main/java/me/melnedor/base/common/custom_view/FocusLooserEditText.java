/*
 * An EditText that drops focus and hides the soft keyboard after any editor action, and drops
 * focus when back is pressed before the IME handles it.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that looses focus after valid ime options action.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class FocusLooserEditText extends AppCompatEditText {

    public FocusLooserEditText(Context context) {
        super(context);
    }

    public FocusLooserEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusLooserEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // super runs first, so the default action and any editor listener still see the field
        // focused.
        super.onEditorAction(actionCode);

        this.clearFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through this view's window token.
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees back before the IME consumes it. Returning super's result keeps the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
