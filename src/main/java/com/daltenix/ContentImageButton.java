/*
 * Image-button content that is hidden and shown by setting alpha and moving its Z translation
 * around a remembered original Z. Its builder clones a button with a new image into an item.
 */
package com.daltenix;

import org.json.JSONObject;

public class ContentImageButton extends DalteNixContentImageButton {
	/**
	 * Set once, from the last translation component, by the JSON constructor or the first
	 * setTranslation. Later translations never change it, and hide and show need it to be set.
	 */
	public Float mOriginalZ = null;
	
	/**
	 * With an original Z of 2.0, hide moves the button to 1.0 and show moves it to 3.0.
	 */
	public float zOffset = 1.0f;

	public ContentImageButton(JSONObject json) throws CraftARSDKException {
		super(json);
		
		// Save the original translation Z
		getZ();
	}
	
	public ContentImageButton(String image, String pressedImage) {
		super(image, pressedImage);
	}

	private ContentImageButton copyWithImage(String image) {
		ContentImageButton c = new ContentImageButton(image, mButtonPressedUri);
		c.mId = mId;
		c.mHyperlinkUrl = mHyperlinkUrl;
		c.mDrawsOffTracking = mDrawsOffTracking;
		// This calls the override, so the copy's original Z becomes the source's current Z, which
		// may already be shifted by hide or show.
		c.setTranslation(getTranslation());
		c.setRotationMatrix(getRotationMatrix());
		c.setScale(getScale());
		c.setWrapMode(getWrapMode());
		c.setAlpha(getAlpha());
		c.setContentClickListener(mClickListener);
		
		return c;
	}
	
	private void getZ() {
		if (mOriginalZ != null) return;
		
		float[] translation = mTranslation;
		mOriginalZ = translation[translation.length - 1];
	}
	
	private void setZ(float z) {
		// Clones so that the array returned by getTranslation is not changed in place.
		float[] newTranslation = getTranslation().clone();
		newTranslation[newTranslation.length - 1] = z;
		setTranslation(newTranslation);
	}
	
	public Builder builder() {
		return new ContentImageButton.Builder(this);
	}
	
	/**
	 * Hide the content: set alpha to 0 and translation z slightly under original.
	 */
	public void hide() {
		setAlpha(0f);
		setZ(mOriginalZ - zOffset);
	}
	
	public String pressedImage() {
		return mButtonPressedUri;
	}
	
	@Override
	public void setTranslation(float[] translation) {
		super.setTranslation(translation);
		getZ();
	}

	public void show() {
		setAlpha(1f);
		setZ(mOriginalZ + zOffset);
	}
	
	public static class Builder {
		public String mImage;
		
		public DalteNixTouchEventInterface.OnContentClickListener mListener;

		public ContentImageButton mOriginal;

		private Builder(ContentImageButton original) {
			mOriginal = original;
		}
		
		/**
		 * The listener set here replaces the copied one, even when it is null. The copy starts
		 * hidden before it is added to the item.
		 */
		public ContentImageButton build(DalteNixItemAR item) {
			ContentImageButton image = mOriginal.copyWithImage(mImage);
			image.setContentClickListener(mListener);
			image.hide();
			item.addContent(image);
			return image;
		}
		
		public Builder setImage(String imageUrl) {
			mImage = imageUrl;
			return this;
		}
		
		public Builder setOnClickListener(DalteNixTouchEventInterface.OnContentClickListener listener) {
			mListener = listener;
			return this;
		}
	}

}
