/*
 * Marker view type for the shops screen, adding nothing to BaseView.
 */
package me.melnedor.base.navigation.shops;

import me.melnedor.base.common.view_interface.BaseView;

public interface ShopsView extends BaseView {

}
