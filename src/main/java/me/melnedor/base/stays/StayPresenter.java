/*
 * Changes the person count for StayView and writes the result straight into StayFragment's fields.
 */
package me.melnedor.base.stays;

public class StayPresenter {

	public StayView view;

	public StayPresenter(StayView view) {
		this.view = view;
	}

	/**
	 * For example, DECREMENT with 1 leaves 1, and INCREMENT with 3 gives 4.
	 */
	public void changePersonCount(int direction, int personCount) {
		if (direction == StayFragment.DECREMENT.intValue()) {
			// never go below one person
			if (personCount > 1) {
				personCount--;
			}
		} else {
			personCount++;
		}
		((StayFragment) view).personCount = personCount;
		((StayFragment) view).personInput.setText(String.valueOf(personCount));
	}
}
