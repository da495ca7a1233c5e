/*
 * Loads every store for the full shop list. The GetAllStores interactor runs on the store module's
 * scheduler and executor, and hands its result to a ShopListLoadSubscriber, which passes the whole
 * list to the view.
 */
package me.melnedor.base.shop.list;

import com.zenrezo.core.domain.interactor.store.GetAllStores;
import com.zenrezo.core.domain.module.StoreModule;

import me.melnedor.base.ActivaPlayer;

public class AllShopsPresenter extends ShopListPresenter {

    public AllShopsPresenter(ShopListView view) {
        super(view);
    }

    @Override
    public void load() {
        StoreModule module = ActivaPlayer.domain.storeModule;

        ShopListLoadSubscriber collector = new ShopListLoadSubscriber(this, view);

        GetAllStores getAllStores = new GetAllStores(module.storeRepository, module.scheduler, module.executor);

        getAllStores.execute(collector);
    }
}
