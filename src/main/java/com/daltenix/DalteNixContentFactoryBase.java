/*
 * createContent forwards to the static factory, so setFactory must run before any content is made.
 * If no factory is set, the call throws NullPointerException.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * Makes the AR contents of an item from their JSON descriptions, through the factory set last.
 */
public abstract class DalteNixContentFactoryBase {
	public static DalteNixContentFactoryBase factory;

	public static void setFactory(DalteNixContentFactoryBase contentFactory) {
		factory = contentFactory;
	}

	public static DalteNixContentBase createContent(JSONObject contentJSONDescription) throws CraftARSDKException {
		return factory.contentFromJSONObject(contentJSONDescription);
	}

	public abstract DalteNixContent contentFromJSONObject(JSONObject contentJSONDescription) throws CraftARSDKException;
}
