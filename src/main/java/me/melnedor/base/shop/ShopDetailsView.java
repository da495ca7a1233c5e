/*
 * View contract for the shop details screen; it adds nothing to BaseView.
 */
package me.melnedor.base.shop;

import me.melnedor.base.common.view_interface.BaseView;

public interface ShopDetailsView extends BaseView {
}
