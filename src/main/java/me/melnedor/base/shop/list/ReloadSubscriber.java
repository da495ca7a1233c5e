/*
 * Completion callback for a catalog reload: once the reload finishes it asks the owning presenter
 * to load its shop list, chaining a forced refresh into a normal load.
 */
package me.melnedor.base.shop.list;

import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class ReloadSubscriber extends ViewSubscriber {

    private final ShopListPresenter presenter;

    public ReloadSubscriber(ShopListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.load();
    }
}
