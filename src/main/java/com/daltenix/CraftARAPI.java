/*
 * Groups the string names of JSON keys and request parameters exchanged with the recognition
 * service, and the error codes it can return. The nested classes are inner but hold only
 * compile-time constants, so they are read as CraftARAPI.Keys.NAME without an instance.
 */
package com.daltenix;

public class CraftARAPI {
	public class Keys {
		/**
		 * Several keys share a string: "uuid" for both image and item, "code" in two names and
		 * "version" in three. Which one applies depends on the enclosing JSON object.
		 */
		public static final String KEY_IMAGE_UUID = "uuid";
		public static final String KEY_IMAGE_THUMBNAIL = "thumb_120";
		public static final String KEY_TIMESTAMP = "timestamp";
		public static final String KEY_SCORE = "score";
		public static final String KEY_ITEM_UUID = "uuid";
		public static final String KEY_ITEM_NAME = "name";
		public static final String KEY_ITEM_CUSTOM = "custom";
		public static final String KEY_ITEM_URL= "url";
		public static final String KEY_ITEM_CONTENTS_FIELD= "contents";
		public static final String KEY_ITEM_CONTENT = "content";
		public static final String KEY_ITEM_CONTENT_VERSION = "version";
		public static final String KEY_BBOX = "bbox";
		
		/**
		 * Top-level response fields. The error object carries its own code and message keys.
		 */
		public static final String KEY_RESULTS = "results";
		public static final String KEY_ITEM = "item";
		public static final String KEY_IMAGE = "image";
		public static final String KEY_TRACKABLE = "trackable";
		public static final String KEY_ERROR = "error";
		public static final String KEY_TRACKING = "tracking";
		public static final String KEY_TRACKING_VERSION = "version";
		public static final String KEY_TRACKING_DATA = "data";
		public static final String KEY_ERROR_CODE = "code";
		public static final String KEY_ERROR_MESSAGE = "message";

		public static final String CODE = "code";
		public static final String MESSAGE = "message";
		
		public static final String KEY_COLLECTION = "collection";
		
		/**
		 * Parameter names sent with requests. "image" and "version" match the multipart part names
		 * CloudCRSConnect.search writes.
		 */
		public static final String REQUEST_BBOX_PARAM = "bboxes";
		public static final String REQUEST_SDK_VERSION_PARAM = "version";
		public static final String REQUEST_CUSTOM_PARAM = "custom";
		public static final String REQUEST_IMAGE_PARAM = "image";
		public static final String REQUEST_TOKEN_PARAM = "token";
		public static final String REQUEST_APP_ID_PARAM = "app_id";
		public static final String REQUEST_EMBED_TRACKING = "embed_tracking";
		public static final String REQUEST_EMBED_CUSTOM = "embed_custom";
	}
	
	/**
	 * Error code strings that name why a request failed, ranging from token problems to image
	 * checks and scan quota.
	 */
	public class Values {
		// Token missing, for example it was not set
		public static final String TOKEN_MISSING = "TOKEN_MISSING";
		
		// Token is not in the tokens database
		public static final String TOKEN_WRONG = "TOKEN_WRONG";
		
		// Token is invalid, couldn't be processed in some way.
		public static final String TOKEN_INVALID = "TOKEN_INVALID";
		
		// Something went wrong in the search server.
		public static final String SERVER_ERROR = "SERVER_ERROR";

		// The image has issues with transparency
		public static final String IMAGE_TRANSPARENCY = "IMAGE_TRANSPARENCY";
		
		public static final String IMAGE_TOO_SMALL = "IMAGE_TOO_SMALL";
		
		public static final String IMAGE_TOO_LARGE = "IMAGE_TOO_LARGE";
		
		public static final String IMAGE_MISSING = "IMAGE_MISSING";
		
		public static final String IMAGE_NOT_LOADED = "IMAGE_NOT_LOADED";
		
		public static final String SCAN_QUOTA_EXCEEDED = "SCAN_QUOTA_EXCEEDED";
		
		public static final String IMAGE_NO_DETAILS = "IMAGE_NO_DETAILS";
	}
}
