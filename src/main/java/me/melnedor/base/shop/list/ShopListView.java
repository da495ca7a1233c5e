/*
 * Marker type for shop list views; it adds nothing beyond BaseView.
 */
package me.melnedor.base.shop.list;

import me.melnedor.base.common.view_interface.BaseView;

public interface ShopListView extends BaseView {
}
