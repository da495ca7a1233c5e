/*
 * processFrame drops a frame while a search is running, or before mSearchPeriod has passed since
 * the last search started, measured on the uptime clock. Otherwise it marks a search as running
 * and queues it on the single-thread executor. The flag is cleared under the same lock in a
 * finally block, so a search that throws still frees the next frame.
 */
package com.daltenix;

import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Feeds the finder's camera frames to cloud recognition: one search at a time, at most one per
 * search period, on its own thread.
 */
public class CloudSearchController {
	public final DalteNixCloudRecognition mCloudRecognition;
	public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	public long mSearchPeriod;
	/**
	 * -1 until the first search, so the period never holds back the first frame.
	 */
	public long mLastSearch = -1;
	public boolean mSearching;

	public CloudSearchController(DalteNixCloudRecognition cloudRecognition) {
		mCloudRecognition = cloudRecognition;
	}

	public void setSearchPeriod(long searchPeriodMs) {
		mSearchPeriod = searchPeriodMs;
	}

	/** A camera picture while the finder runs. */
	public synchronized void processFrame(final byte[] picture) {
		long now = SystemClock.uptimeMillis();
		if (mSearching || (mLastSearch >= 0 && now - mLastSearch < mSearchPeriod)) {
			return;
		}
		mSearching = true;
		mLastSearch = now;
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					mCloudRecognition.search(picture);
				} finally {
					synchronized (CloudSearchController.this) {
						mSearching = false;
					}
				}
			}
		});
	}
}
