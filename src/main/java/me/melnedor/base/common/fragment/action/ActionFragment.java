/*
 * A base for menu actions that run code through execute instead of showing a screen. Progress
 * display and requireNavigableActivity are routed to the activity held by the navigator.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;

import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.base.navigation.NavigableFragment;

public abstract class ActionFragment extends NavigableFragment implements BaseView {
    @SuppressLint("ValidFragment")
    public ActionFragment( ) {}

    /**
     * Execute your action here
     */
    public abstract void execute();

    @Override
    public void showProgress() {
        requireNavigableActivity().showProgress();
    }

    @Override
    public void hideProgress() {
        requireNavigableActivity().hideProgress();
    }

    @Override
    public NavigableActivity requireNavigableActivity() {
        return getNavigator().getActivity();
    }
}
