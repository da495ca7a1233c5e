/*
 * Static navigation helpers for screens. The three slide-menu methods are empty and do nothing.
 * backToFirstScreen pops the whole back stack with a null name and POP_BACK_STACK_INCLUSIVE,
 * asynchronously, ignoring its animate flag; the activity must be a FragmentActivity or the cast
 * throws. leaveScreen goes back one step.
 */
package me.melnedor.base.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The other version's screen helpers (ui/), which the shrunk build had merged into one class; only
 * the members its screens call. That version's slide menu is not
 * part of this program (no menu is added for it), so what acts on that menu does nothing here.
 */
public final class ScreenHelpers {

    private ScreenHelpers() {
    }

    /** Whether the slide menu may be opened over the current screen (the camera and subscreens say no). */
    public static void setSlideMenuEnabled(boolean enabled) {
    }

    /** Profile mode: the profile form becomes the slide menu's current entry. */
    public static void setSlideMenuEntry(Activity activity, Fragment screen) {
    }

    /** The top bar's menu button: opens the slide menu. */
    public static void openSlideMenu() {
    }

    /** The top bar's title: back to the first screen, leaving the ones opened over it. */
    public static void backToFirstScreen(Activity activity, boolean animate) {
        ((FragmentActivity) activity).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Leaves the current screen. */
    public static void leaveScreen(Activity activity) {
        // onBackPressed pops the top back-stack entry if there is one, and otherwise finishes the
        // activity.
        activity.onBackPressed();
    }
}
