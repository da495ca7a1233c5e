/*
 * Items are keyed by the pattern id that the engine returns when addItem succeeds; adding,
 * clearing and copying all lock the instance. updateTrackingResults works on a clone, so items may
 * change while it runs. Each call compares an item's tracked state before and after refreshing its
 * pattern info, so the start and lost events fire once per change, not on every call.
 */
package com.daltenix;

import android.util.Pair;
import android.util.SparseArray;

/**
 * Tracks the AR items added to it with the tracking engine (Tracking): each item's tracking data
 * becomes a pattern, and the engine's pattern states start and stop the item's contents.
 */
public class DalteNixTracking {

	/** Told when an item comes into view of the tracker and when it is lost. */
	public interface TrackingEventsHandler {
		void trackingStarted(DalteNixItemAR item);

		void trackingLost(DalteNixItemAR item);
	}

	public static DalteNixTracking instance;

	public final Tracking mTracking;
	public final SparseArray<DalteNixItemAR> mItems = new SparseArray<DalteNixItemAR>();
	/**
	 * Unlimited until setMaxItemsTrackedSimultaneously lowers it. For example, with 2, a third
	 * addItem returns the limit error and never reaches the engine.
	 */
	public int mMaxItems = Integer.MAX_VALUE;
	public TrackingEventsHandler mEventsHandler;

	public DalteNixTracking(Tracking tracking) {
		mTracking = tracking;
	}

	public static DalteNixTracking Instance() {
		if (instance == null) {
			instance = new DalteNixTracking(Tracking.Instance());
		}
		return instance;
	}

	public void setMaxItemsTrackedSimultaneously(int maxItems) {
		mMaxItems = maxItems;
	}

	public void setTrackingEventsHandler(TrackingEventsHandler handler) {
		mEventsHandler = handler;
	}

	public boolean startTracking() {
		return mTracking.startTracking();
	}

	public boolean stopTracking() {
		return mTracking.stopTracking();
	}

	/** Returns null once the item is tracked, else why it is not. */
	public synchronized DalteNixError addItem(DalteNixItemAR item) {
		if (mItems.size() >= mMaxItems) {
			return new DalteNixError(DalteNixError.ERROR_CODES.DALTENIX_ITEM_AR_ERROR_LIMIT_EXCEEDED, "Limit of simultaneous AR items reached.");
		}
		// An engine failure comes back in the pair's first slot and is returned unchanged. Only on
		// success is the pattern info set and the item stored under its pattern id.
		Pair<DalteNixError, PatternInfo> added = mTracking.addPattern(item.getTrackingData().data);
		if (added.first != null) {
			return added.first;
		}
		item.setPatternInfo(added.second);
		mItems.put(added.second.getPatternID(), item);
		return null;
	}

	/**
	 * Clears the engine and the map together, so no item stays keyed by a pattern the engine has
	 * dropped.
	 */
	public synchronized void removeAllItems() {
		mTracking.removeAllPatterns();
		mItems.clear();
	}

	public synchronized SparseArray<DalteNixItemAR> allItems() {
		return mItems.clone();
	}

	/** Reads each pattern's state from the engine and starts or stops its item on a change. */
	public void updateTrackingResults() {
		SparseArray<DalteNixItemAR> items = allItems();
		for (int i = 0; i < items.size(); i++) {
			DalteNixItemAR item = items.valueAt(i);
			boolean wasTracked = item.isTracked();
			// wasTracked must be read before this refresh, because the refresh can change what
			// isTracked reports.
			mTracking.updatePatternInfo(item.getPatternInfo());
			if (item.isTracked() && !wasTracked) {
				// The item reacts first, and then the handler is told.
				item.trackingStarted();
				if (mEventsHandler != null) mEventsHandler.trackingStarted(item);
			} else if (!item.isTracked() && wasTracked) {
				item.trackingLost();
				if (mEventsHandler != null) mEventsHandler.trackingLost(item);
			}
		}
	}
}
