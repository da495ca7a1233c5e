/*
 * Lists shops matching a zone name taken from the "zone_name" argument. onStart copies that name
 * into the presenter on every start and calls load directly, so starting never reloads catalogs.
 */
package me.melnedor.base.shop.list;

import me.melnedor.base.common.fragment.list.ListRefreshAction;

public class ZoneShopsListFragment extends ShopListBaseFragment {

    public ZoneShopsPresenter presenter;

    @Override
    public void onStart() {
        super.onStart();

        if(presenter == null) {
            presenter = new ZoneShopsPresenter(this);
        }

        presenter.zoneName = getArguments().getString("zone_name");

        presenter.load();
    }

    @Override
    public ListRefreshAction getRefreshAction() {
        if (presenter == null) {
            presenter = new ZoneShopsPresenter(this);
        }

        return presenter;
    }
}
