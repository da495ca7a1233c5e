/*
 * A holder for two listener interfaces: one for single clicks and one for the four touch phases of
 * a content.
 */
package com.daltenix;

/**
 * Listeners for the touches and clicks on a content.
 */
public class DalteNixTouchEventInterface {

	public interface OnContentClickListener {
		void onClick(DalteNixContent content);
	}

	public interface OnTouchEventListener {
		void onTouchUp(DalteNixContent content);

		void onTouchDown(DalteNixContent content);

		void onTouchIn(DalteNixContent content);

		void onTouchOut(DalteNixContent content);
	}
}
