/*
 * Keeps the sending flag for SupportActivity and defines the subscriber that reports the support
 * ticket result to its view.
 */
package me.melnedor.base.support;

import androidx.annotation.NonNull;

import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class SupportPresenter {

    public boolean sending;

    @NonNull
    public SupportView view;

    public SupportPresenter(@NonNull SupportView view) {
        this.view = view;
    }

    /**
     * An inner class, so each subscriber is built from a presenter and updates that presenter's
     * flag and view.
     */
    public class SupportSubscriber extends ViewSubscriber {
        public SupportSubscriber(@NonNull BaseView view, SupportRequestCallback requestCallback) {
            super(view);
        }

        @Override
        public void onComplete() {
            SupportPresenter.this.view.hideLoading();
            SupportPresenter.this.view.showMessageSent();
            SupportPresenter.this.sending = false;
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            // Lowering the flag lets the user tap send again after a failure.
            SupportPresenter.this.sending = false;
        }
    }
}
