package com.android.tools.r8;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Code that the shrunk build had outlined from the other version's screens (ui/); only the members
 * they call.
 */
public final class a_2 {

    private a_2() {
    }

    /** Shows the fragment's string in the view. */
    public static void L(Fragment fragment, int stringRes, TextView view) {
        view.setText(fragment.getString(stringRes));
    }

    /** A transaction with the given enter, exit, pop-enter and pop-exit animations. */
    public static FragmentTransaction O(FragmentManager manager, int enter, int exit, int popEnter, int popExit) {
        return manager.beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit);
    }
}
