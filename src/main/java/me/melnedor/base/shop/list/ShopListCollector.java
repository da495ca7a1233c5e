/*
 * Gathers shops emitted one at a time and, on completion, shows them all in the presenter's view.
 * That view must be a ShopListBaseFragment for the cast in onComplete to succeed.
 */
package me.melnedor.base.shop.list;

import com.zenrezo.core.domain.model.Shop;

import java.util.ArrayList;

import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class ShopListCollector extends ResultViewSubscriber {

    public final ShopListPresenter presenter;
    public ArrayList<Shop> shops= new ArrayList<>();

    public ShopListCollector(ShopListPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object element) {
        // Each element must be a Shop; any other type throws ClassCastException here.
        Shop shop = (Shop) element;

        shops.add(shop);
    }

    @Override
    public void onComplete() {
        ((ShopListBaseFragment) presenter.view).showShops(shops);
    }
}
