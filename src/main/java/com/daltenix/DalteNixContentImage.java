/*
 * The constructor lets the base class read the shared fields first. It then requires image_url;
 * optString gives an empty string for a missing key, so a missing key throws here.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * An image content: the picture at image_url, placed on the item. The native renderer draws it.
 */
public class DalteNixContentImage extends DalteNixContent {
	public String mImageUri;

	public DalteNixContentImage(JSONObject contentJSONDescription) throws CraftARSDKException {
		super(contentJSONDescription);
		mImageUri = contentJSONDescription.optString("image_url");
		if (mImageUri.length() <= 0) {
			throw new CraftARSDKException(0, "Image content has no image_url field");
		}
	}

	@Override
	public void drawWithItemPose(float[] itemPose, float[] translationMatrix, int flipCulling) {
	}

	@Override
	public void updateContentAttributes() {
	}

	@Override
	public void contentLoadFinalized(boolean success) {
		// The load result alone sets the status: true gives STATUS_READY and false gives
		// STATUS_ERROR.
		mStatus = success ? ContentStatus.STATUS_READY : ContentStatus.STATUS_ERROR;
	}
}
