/*
 * createItem delegates to the factory passed last to setFactory. One must be set before the first
 * search result is parsed, or the call throws NullPointerException.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * Makes the items of search results; BuildSetup installs the AR one.
 */
public abstract class DalteNixItemFactory {
	public static DalteNixItemFactory factory;

	public static void setFactory(DalteNixItemFactory itemFactory) {
		factory = itemFactory;
	}

	public static DalteNixItem createItem(DalteNixCollection collection, JSONObject itemInfo) {
		return factory.getItem(collection, itemInfo);
	}

	public abstract DalteNixItem getItem(DalteNixCollection collection, JSONObject itemInfo);
}
