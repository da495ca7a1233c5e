/*
 * Screen listing all shops. The presenter is created lazily by whichever of onStart or
 * getRefreshAction runs first, so both paths share one AllShopsPresenter instance.
 */
package me.melnedor.base.shop.list;

import me.melnedor.base.common.fragment.list.ListRefreshAction;

public class ShopListFragment extends ShopListBaseFragment {

	public AllShopsPresenter presenter;

	@Override
	public void onStart() {
		super.onStart();
		if(presenter == null) {
			presenter = new AllShopsPresenter(this);
		}

		presenter.refresh(false); // load without forcing a reload
	}

	@Override
	public ListRefreshAction getRefreshAction() {
		if(presenter == null) {
			presenter = new AllShopsPresenter(this);
		}

		return presenter;
	}
}
