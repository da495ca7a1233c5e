/*
 * optString fills both fields, so an image without a uuid or a thumbnail gives empty strings
 * rather than null.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * The reference image of an item that a search matched: its uuid and thumbnail.
 */
public class DalteNixImage {
	public String mUUID;
	public String mThumbnailUrl;

	public DalteNixImage(JSONObject imageInfo) {
		mUUID = imageInfo.optString(CraftARAPI.Keys.KEY_IMAGE_UUID);
		mThumbnailUrl = imageInfo.optString(CraftARAPI.Keys.KEY_IMAGE_THUMBNAIL);
	}
}
