/*
 * A plain mutable record. The three-argument constructor leaves mOldItem null, so mOldItem is set
 * only when a caller passes the item's previous JSON.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * One change between two bundles of items: "ADD", "UPDATE" or "DELETE" of the item with an id.
 */
public class SyncAction {
	public String mAction;
	public String mId;
	public JSONObject mItem;
	public JSONObject mOldItem;

	public SyncAction(String action, String id, JSONObject item) {
		this(action, id, item, null);
	}

	public SyncAction(String action, String id, JSONObject item, JSONObject oldItem) {
		mAction = action;
		mId = id;
		mItem = item;
		mOldItem = oldItem;
	}
}
