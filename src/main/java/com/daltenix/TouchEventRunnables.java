/*
 * Holds five Runnable types, one for each content touch reaction: click, touch down, touch up,
 * touch in and touch out. Each one captures a DalteNixContent when it is built. When run, it first
 * calls that content's own listener, if one is set. It then calls the matching SDK-wide listener
 * from CraftARSDK.Instance(), if one is set.
 */
package com.daltenix;

/**
 * 
 * TouchEventRunnables Class to hold various runnable objects for touch event
 * reactions
 * 
 */

public class TouchEventRunnables {
	/**
	 * Calls onClick on the content's mClickListener, then on the SDK's content click listener.
	 */
	public static class ClickRunnable implements Runnable {
		public ClickRunnable(DalteNixContent content) {
			// Content must not be null, since run reads its listener field before any check.
			mClickedContent = content;
		}

		public DalteNixContent mClickedContent;

		@Override
		public void run() {
			// notify the content's own listener, then the SDK-wide one
			if (mClickedContent.mClickListener != null) {
				mClickedContent.mClickListener.onClick(mClickedContent);
			}
			// The SDK listener is looked up when run executes, not when the runnable is built, so
			// a listener set or cleared in between takes effect.
			DalteNixTouchEventInterface.OnContentClickListener contentClickListener = CraftARSDK.Instance()
					.getContentClickListener();
			if (contentClickListener != null) {
				contentClickListener.onClick(mClickedContent);
			}
		}
	}

	/**
	 * Same order as ClickRunnable, but it uses mTouchEventListener and onTouchDown.
	 */
	public static class TouchDownRunnable implements Runnable {
		public TouchDownRunnable(DalteNixContent content) {
			mTouchedContent = content;
		}

		public DalteNixContent mTouchedContent;

		@Override
		public void run() {
			// notify the content's own listener, then the SDK-wide one
			if (mTouchedContent.mTouchEventListener != null) {
				mTouchedContent.mTouchEventListener.onTouchDown(mTouchedContent);
			}
			// Touch down, up, in and out all share the SDK-wide touch listener, unlike clicks.
			DalteNixTouchEventInterface.OnTouchEventListener contentTouchListener = CraftARSDK.Instance()
					.getContentTouchListener();
			if (contentTouchListener != null) {
				contentTouchListener.onTouchDown(mTouchedContent);
			}
		}
	}

	/**
	 * Like TouchDownRunnable, but it calls onTouchUp.
	 */
	public static class TouchUpRunnable implements Runnable {
		public TouchUpRunnable(DalteNixContent content) {
			mTouchedContent = content;
		}

		public DalteNixContent mTouchedContent;

		@Override
		public void run() {
			// notify the content's own listener, then the SDK-wide one
			if (mTouchedContent.mTouchEventListener != null) {
				mTouchedContent.mTouchEventListener.onTouchUp(mTouchedContent);
			}
			DalteNixTouchEventInterface.OnTouchEventListener contentTouchListener = CraftARSDK.Instance()
					.getContentTouchListener();
			if (contentTouchListener != null) {
				contentTouchListener.onTouchUp(mTouchedContent);
			}
		}
	}

	/**
	 * Like TouchDownRunnable, but it calls onTouchIn.
	 */
	public static class TouchInRunnable implements Runnable {
		public TouchInRunnable(DalteNixContent content) {
			mTouchedContent = content;
		}

		public DalteNixContent mTouchedContent;

		@Override
		public void run() {
			// notify the content's own listener, then the SDK-wide one
			if (mTouchedContent.mTouchEventListener != null) {
				mTouchedContent.mTouchEventListener.onTouchIn(mTouchedContent);
			}
			DalteNixTouchEventInterface.OnTouchEventListener contentTouchListener = CraftARSDK.Instance()
					.getContentTouchListener();
			if (contentTouchListener != null) {
				contentTouchListener.onTouchIn(mTouchedContent);
			}
		}
	}

	/**
	 * Like TouchDownRunnable, but it calls onTouchOut.
	 */
	public static class TouchOutRunnable implements Runnable {
		public TouchOutRunnable(DalteNixContent content) {
			mTouchedContent = content;
		}

		public DalteNixContent mTouchedContent;

		@Override
		public void run() {
			// notify the content's own listener, then the SDK-wide one
			if (mTouchedContent.mTouchEventListener != null) {
				mTouchedContent.mTouchEventListener.onTouchOut(mTouchedContent);
			}
			DalteNixTouchEventInterface.OnTouchEventListener contentTouchListener = CraftARSDK.Instance()
					.getContentTouchListener();
			if (contentTouchListener != null) {
				contentTouchListener.onTouchOut(mTouchedContent);
			}
		}
	}
}
