/*
 * Loads the shops of one category, using the id given at construction, through GetStore. Results
 * go to a ShopListCollector, which gathers shops one by one and shows them when the stream
 * completes.
 */
package me.melnedor.base.shop.list;

import com.zenrezo.core.domain.interactor.store.GetStore;
import com.zenrezo.core.domain.module.StoreModule;

import me.melnedor.base.ActivaPlayer;

public class CategoryShopsPresenter extends ShopListPresenter {

    public long categoryId;

    public CategoryShopsPresenter(long categoryId, ShopListView view) {
        super(view);

        this.categoryId = categoryId;
    }

    @Override
    public void load() {
        StoreModule module = ActivaPlayer.domain.storeModule;

        ShopListCollector collector = new ShopListCollector(this, view);

        // The public category id is read at each load, so changing it before a reload changes
        // which shops are fetched.
        GetStore shops = new GetStore(categoryId, module.storeRepository, module.scheduler, module.executor);

        shops.execute(collector);
    }
}
