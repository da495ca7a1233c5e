/*
 * Holds a row's host and the shop it currently shows; shop stays null until the first bind.
 */
package me.melnedor.base.shop.list.adapter;

import com.zenrezo.core.domain.model.Shop;

public class ShopRowState {

	public ShopRowHost host;
	public Shop shop;

	public ShopRowState(ShopRowHost host) {
		this.host = host;
	}
}
