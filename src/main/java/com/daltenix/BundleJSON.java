/*
 * Compares two bundle descriptions keyed under "items" and lists the SyncActions that turn the old
 * set into the new one.
 */
package com.daltenix;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleJSON {

	/**
	 * Every id in both sets becomes an UPDATE, even if unchanged. Ids only in old become DELETE,
	 * and ids only in new become ADD. For old {a,b} and new {b,c} the result is DELETE a, UPDATE
	 * b, ADD c. A missing "items" object or a non-object item throws JSONException.
	 */
	public static ArrayList<SyncAction> getSyncActions(JSONObject newJSON, JSONObject oldJSON) throws JSONException {
		JSONObject newItems = newJSON.getJSONObject("items");
		JSONObject oldItems = oldJSON.getJSONObject("items");
		
		ArrayList<SyncAction> actions = new ArrayList<SyncAction>();
		Iterator<String> oldIter = oldJSON.getJSONObject("items").keys();
		Iterator<String> newIter = newJSON.getJSONObject("items").keys();
		
		// Resolve updated / removed
		while(oldIter.hasNext()) {
			String id = oldIter.next();
			JSONObject oldItem = oldItems.getJSONObject(id);
			SyncAction action;
			if (newItems.has(id)) {
				JSONObject newItem = newItems.getJSONObject(id);
				action = new SyncAction("UPDATE", id, newItem, oldItem);
			} else {
				action = new SyncAction("DELETE", id, oldItem);
			}
			actions.add(action);
		}
		
		// Resolve added
		while(newIter.hasNext()) {
			String id = newIter.next();
			if (!oldItems.has(id)) {
				JSONObject newItem = newItems.getJSONObject(id);
				actions.add(new SyncAction("ADD", id, newItem));
			}
		}
		
		return actions;
	}
}
