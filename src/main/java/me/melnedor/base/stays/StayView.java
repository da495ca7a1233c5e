/*
 * Adds nothing to BaseView; StayPresenter casts it to StayFragment.
 */
package me.melnedor.base.stays;

import me.melnedor.base.common.view_interface.BaseView;

public interface StayView extends BaseView {
}
