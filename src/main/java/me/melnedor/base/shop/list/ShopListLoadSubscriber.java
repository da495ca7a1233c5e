/*
 * Receives the whole shop list as one result and, on completion, shows it in the presenter's view,
 * cast to ShopListBaseFragment.
 */
package me.melnedor.base.shop.list;

import com.zenrezo.core.domain.model.Shop;

import java.util.List;

import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class ShopListLoadSubscriber extends ResultViewSubscriber {

    public final ShopListPresenter presenter;
    public List<Shop> shops;

    public ShopListLoadSubscriber(ShopListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        ((ShopListBaseFragment) presenter.view).showShops(shops);
    }

    @Override
    public void onNext(Object result) {
        // Each call replaces the stored list instead of appending to it, so with several results
        // only the last is shown.
        shops = (List<Shop>) result;
    }
}
