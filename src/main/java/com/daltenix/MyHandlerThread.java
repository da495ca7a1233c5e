/*
 * Runs a background looper thread and lazily builds a single Handler bound to that looper once the
 * looper exists.
 */
package com.daltenix;

import android.os.Handler;
import android.os.HandlerThread;

public class MyHandlerThread extends HandlerThread {

	public Handler mHandler;
	public MyHandlerThread(String name) {
		super(name);
		prepareHandler();
	}
	
	@Override 
	public void onLooperPrepared() {
		prepareHandler();
	}

	private void prepareHandler() {
		// Before start() the thread isn't alive, so getLooper() returns null and no handler is
		// built yet.
		if (getLooper() == null)
			return;
		
		if (mHandler == null) {
			mHandler = new Handler(getLooper());
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void start() {
		super.start();
		prepareHandler();
	}
}
