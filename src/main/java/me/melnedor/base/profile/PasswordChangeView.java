/*
 * Callbacks that PasswordChangePresenter uses to show validation errors, progress and success.
 * PasswordChangeActivity implements them, and load builds the screen.
 */
package me.melnedor.base.profile;

import me.melnedor.base.common.view_interface.BaseView;

public interface PasswordChangeView extends BaseView {
    void showPasswordsMismatch();

    void showPasswordTooShort();

    void clearPasswordError();

    void showProgress();

    void hideProgress();

    void clearConfirmError();

    void load();

    void finishWithSuccess();
}
