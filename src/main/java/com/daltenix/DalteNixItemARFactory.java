package com.daltenix;

import org.json.JSONException;
import org.json.JSONObject;

public class DalteNixItemARFactory extends DalteNixItemFactory {

	public boolean instantiateARContents = true;

	/**
	 * Returns wheter automatic instantiate contents of ar items is on
	 * 
	 * @return status
	 */
	public boolean getAutoInstantiateARContents() {
		return instantiateARContents;
	}

	@Override
	public DalteNixItem getItem(DalteNixCollection collection, JSONObject itemInfo) {
		// check if item is ar item
		boolean trackable = false;
		try {
			// A missing or non-boolean "trackable" leaves the flag false, so a plain DalteNixItem
			// is built.
			trackable = itemInfo.getBoolean("trackable");
		} catch (JSONException err) {
		}

		if (trackable) {
			DalteNixItemAR item = new DalteNixItemAR(collection, itemInfo);
			// When this is off, contents stay unbuilt until the caller invokes
			// instantiateContents.
			if (instantiateARContents) {
				item.instantiateContents();
			}
			return item;
		} else {
			return new DalteNixItem(collection, itemInfo);
		}

	}

	/**
	 * Sets whether automatic instantiate contents of ar items is on
	 * 
	 * @param status
	 *            true to instantiate the contents of ar items automatically
	 */
	public void setAutoInstantiateARContents(boolean status) {
		instantiateARContents = status;
	}

}
