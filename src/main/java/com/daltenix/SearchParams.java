package com.daltenix;

/**
 * 
 * SearchParams Class to hold query parameters
 * 
 */
public class SearchParams {
	/**
	 * Plain field holder with no validation; unset fields stay null or false.
	 */
	public String token;
	public String appID;
	public String sdkVersion;

	public byte[] image;
	public boolean embedTrackingData;
	public boolean embedCustom;
	public boolean requestBoundingBoxes;

}
