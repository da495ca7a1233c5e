/*
 * Handles confirmation of the logout dialog by showing the navigator's default dialog and starting
 * the domain logout, whose result a LogoutSubscriber bound to the fragment's presenter then
 * handles.
 */
package me.melnedor.base.navigation.club;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.dialog.BaseDialog;

public class LogoutDialogListener implements BaseDialog.DialogCallback {

    public final ProfileFragment fragment;

    public LogoutDialogListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ProfilePresenter presenter = fragment.presenter;
        ((ProfileFragment) presenter.view).getNavigator().showDefaultDialog();
        ActivaPlayer.domain.userModule.logout(new LogoutSubscriber(presenter));
    }
}
