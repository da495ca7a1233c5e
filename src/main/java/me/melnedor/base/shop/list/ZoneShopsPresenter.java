/*
 * Searches stores by the zoneName field through SearchStoresByName and shows the resulting list
 * through ShopListLoadSubscriber. zoneName is read at call time, so it must be set before load
 * runs.
 */
package me.melnedor.base.shop.list;

import com.zenrezo.core.domain.interactor.store.SearchStoresByName;
import com.zenrezo.core.domain.module.StoreModule;

import me.melnedor.base.ActivaPlayer;

public class ZoneShopsPresenter extends ShopListPresenter {

    public String zoneName;

    public ZoneShopsPresenter(ShopListView view) {
        super(view);
    }

    @Override
    public void load() {
        StoreModule module = ActivaPlayer.domain.storeModule;

        ShopListLoadSubscriber collector = new ShopListLoadSubscriber(this, view);

        SearchStoresByName stores = new SearchStoresByName(zoneName, module.storeRepository, module.scheduler, module.executor);

        stores.execute(collector);
    }
}
