/*
 * Marker view type for the VIP screen, adding nothing to BaseView.
 */
package me.melnedor.base.navigation.vip;

import me.melnedor.base.common.view_interface.BaseView;

public interface VipView extends BaseView {

}
