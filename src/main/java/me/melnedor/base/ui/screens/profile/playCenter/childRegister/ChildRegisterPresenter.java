/*
 * Holds the Context and ChildRegisterView it is built with, both final, and defines no behaviour
 * of its own.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

import android.content.Context;

/**
 * The child form's presenter, retained with its fragment.
 */
public class ChildRegisterPresenter {

    public final Context context;
    public final ChildRegisterView view;

    public ChildRegisterPresenter(Context context, ChildRegisterView view) {
        this.context = context;
        this.view = view;
    }
}
