/*
 * Built from the item object of a search result, keeping the collection it was found in. Each text
 * field comes from optString, so a missing key reads as an empty string.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * An item of a collection as the recognition service describes it: its uuid, name, url and the
 * custom data set for it.
 */
public class DalteNixItem {
	public DalteNixCollection mCollection;
	public String mItemId;
	public String mItemName;
	public String mUrl;
	public String mCustom;

	public DalteNixItem(DalteNixCollection collection, JSONObject itemInfo) {
		mCollection = collection;
		mItemId = itemInfo.optString(CraftARAPI.Keys.KEY_ITEM_UUID);
		mItemName = itemInfo.optString(CraftARAPI.Keys.KEY_ITEM_NAME);
		mUrl = itemInfo.optString(CraftARAPI.Keys.KEY_ITEM_URL);
		mCustom = itemInfo.optString(CraftARAPI.Keys.KEY_ITEM_CUSTOM);
	}

	/** True for an item with AR contents ({@link DalteNixItemAR}). */
	public boolean isAR() {
		// Decided by runtime type alone, so the AR subclass made by the factory answers true with
		// no flag.
		return this instanceof DalteNixItemAR;
	}

	public String getItemId() {
		return mItemId;
	}

	public String getItemName() {
		return mItemName;
	}

	public String getCustom() {
		return mCustom;
	}
}
