/*
 * Lists the top bar styles, each carrying an int code equal to its declaration position, from 0 to
 * 7.
 */
package me.melnedor.base.ui.commonviews;

public enum TopBarType {
	EMPTY (0),
	HOME (1),
	SUBSCREEN (2),
	PROPOSALS (3),
	HOME_WITH_SEARCH (4),
	VISIT_POINT (5),
	FIDELIZATION(6),
	PACV_TICKET(7);
	
	public int value;
	TopBarType(int v) {
		this.value = v;
	}
}
