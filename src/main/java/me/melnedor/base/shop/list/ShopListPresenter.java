/*
 * Base presenter for shop lists. refresh(false) calls the subclass's load directly, while
 * refresh(true) first reloads all catalogs for the current locale and lets ReloadSubscriber call
 * load once that completes.
 */
package me.melnedor.base.shop.list;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.fragment.list.ListRefreshAction;

public abstract class ShopListPresenter extends ListRefreshAction {

	/**
	 * Passed to every subscriber; ShopListCollector and ShopListLoadSubscriber cast it to
	 * ShopListBaseFragment.
	 */
	public ShopListView view;

	public ShopListPresenter(ShopListView view) {
		this.view = view;
	}

	public final void refresh(boolean forceRefresh) {

		if(forceRefresh) {
			execute();
		} else {
			load();
		}
	}

	@Override
	public void execute() {
		ReloadSubscriber collector = new ReloadSubscriber(this, view);

		ActivaPlayer.domain.currentLocale.loadAllCatalogs(collector);
	}

	public abstract void load();
}
