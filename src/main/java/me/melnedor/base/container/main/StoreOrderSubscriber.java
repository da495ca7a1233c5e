/*
 * Observer for a store checkout started from a stay result. Success shows the checkout message.
 * Failure goes to the base view subscriber and then shows the stay shop error. Both outcomes hide
 * the progress shown before the checkout.
 */
package me.melnedor.base.container.main;

import com.zenrezo.core.domain.model.EmptyModel;

import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class StoreOrderSubscriber extends ObservableViewSubscriber<EmptyModel> {

    public final MainPresenter presenter;

    public StoreOrderSubscriber(MainPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EmptyModel emptyModel) {
        presenter.view.showCheckoutMessage();
        presenter.view.hideProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.showStayShopError();
        presenter.view.hideProgress();
    }
}
