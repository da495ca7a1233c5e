/*
 * Checks a new password and its confirmation, then runs the ChangePassword interactor with the
 * user module's account repository, scheduler and executor. The busy flag is set on entry. It is
 * cleared on invalid input, or by the subscriber on error or completion, so at most one request is
 * in flight at a time. On completion the view hides progress before finishWithSuccess closes the
 * screen.
 */
package me.melnedor.base.profile;

import com.zenrezo.core.domain.interactor.user.ChangePassword;
import com.zenrezo.core.domain.module.UserModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class PasswordChangePresenter {

    public PasswordChangeView view;
    public boolean busy;

    public PasswordChangePresenter(PasswordChangeView view) {
        this.view = view;
        busy = false;
    }

    public void savePassword(String password1, String password2) {

        // Mientras hay una petición en curso se ignoran las demás.
        if (busy) {
            return;
        } else {
            busy = true;
        }

        boolean isDataValid = true;

        // Longitud mínima de la contraseña.
        if (password1.length() < 4) {
            view.showPasswordTooShort();
            isDataValid = false;
        } else {
            view.clearPasswordError();
        }

        // Ambas contraseñas deben coincidir.
        if (!password1.equals(password2)) {
            view.showPasswordsMismatch();
            isDataValid = false;
        } else {
            view.clearConfirmError();
        }

        if (!isDataValid) {
            busy = false;
            return;
        }

        view.showProgress();

        UserModule usrModule = ActivaPlayer.domain.userModule;
        PasswordChangeSubscriber subscriber = new PasswordChangeSubscriber(view);
        new ChangePassword(
                password1,
                usrModule.accountRepository,
                usrModule.scheduler,
                usrModule.executor
        ).execute(subscriber);
    }

    private class PasswordChangeSubscriber extends ViewSubscriber {

        public PasswordChangeSubscriber(BaseView view) {
            super(view);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Clearing busy lets the user submit again after a failed request.
            busy = false;
            PasswordChangePresenter.this.view.hideProgress();
        }

        @Override
        public void onComplete() {
            PasswordChangePresenter.this.view.hideProgress();
            busy = false;

            PasswordChangePresenter.this.view.finishWithSuccess();
        }
    }
}
