/*
 * Shared display step for the shop list screens. Each result list hides the loading bar, switches
 * between the list and the empty-content layout, and stops any pull-to-refresh spinner.
 */
package me.melnedor.base.shop.list;

import android.view.View;

import com.zenrezo.core.domain.model.Shop;

import java.util.List;

import me.melnedor.base.common.fragment.list.FastScrollListFragment;
import me.melnedor.base.shop.list.adapter.ShopListAdapter;

public abstract class ShopListBaseFragment extends FastScrollListFragment implements ShopListView {

	public void showShops(List<Shop> shops) {

		boolean noContent = shops.isEmpty();

		loadingBar.setVisibility(View.GONE);

		if(!noContent) {
			noContentLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.GONE);
			noContentLayout.setVisibility(View.VISIBLE);
		}

		// An empty result keeps the previous adapter, though the list is hidden. A new adapter is
		// only built while the fragment is attached to an activity.
		if(!shops.isEmpty() && getActivity() != null) {

			ShopListAdapter adapter = new ShopListAdapter(shops);

			recyclerView.setAdapter(adapter);
		}

		if(refreshLayout.isRefreshing())
			refreshLayout.setRefreshing(false);
	}
}
