/*
 * Marker type for the child list screen that adds nothing to BaseView.
 */
package me.melnedor.base.navigation.club.child;

import me.melnedor.base.common.view_interface.BaseView;

public interface ChildListView extends BaseView {
}
