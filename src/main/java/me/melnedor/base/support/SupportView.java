/*
 * Callbacks SupportActivity implements so that SupportPresenter can report sending progress and
 * results.
 */
package me.melnedor.base.support;

import me.melnedor.base.common.view_interface.BaseView;

public interface SupportView extends BaseView {
    void showEmptyMessageError();
    void showLoading();
    void hideLoading();
    void showMessageSent();
}
