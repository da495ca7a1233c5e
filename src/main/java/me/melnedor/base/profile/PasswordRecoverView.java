/*
 * Callbacks that PasswordRecoverPresenter uses to show e-mail errors, progress and the outcome.
 * PasswordRecoverActivity implements them, and setEmail prefills the field.
 */
package me.melnedor.base.profile;

import me.melnedor.base.common.view_interface.BaseView;

public interface PasswordRecoverView extends BaseView {
    void showEmailNotFound();

    void showResetSuccess();

    void showInvalidEmail();

    void showProgress();

    void hideProgress();

    void setEmail(String text);

    void load();

    void clearEmailError();
}
