/*
 * One shared instance holds the connection, the handler and the collection, and all three must be
 * set before searching. search runs on the caller's thread, which is CloudSearchController's
 * executor when frames drive it. Both results and failures are posted to the main looper before
 * the handler sees them. The send time captured in search travels through the callback, so the
 * results can report the elapsed time.
 */
package com.daltenix;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cloud image recognition: searches the collection set for a picture through the CRSConnect set,
 * makes the items of the reply through DalteNixItemFactory and hands the results to the response
 * handler on the main thread.
 */
public class DalteNixCloudRecognition {
	public static DalteNixCloudRecognition instance;

	public CRSConnect mCRSConnect;
	public DalteNixSearchResponseHandler mResponseHandler;
	public DalteNixCollection mCollection;
	public final CloudSearchController mSearchController = new CloudSearchController(this);
	public final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static DalteNixCloudRecognition Instance() {
		if (instance == null) {
			instance = new DalteNixCloudRecognition();
		}
		return instance;
	}

	public void setCRSConnect(CRSConnect crsConnect) {
		mCRSConnect = crsConnect;
	}

	public void setDalteNixSearchResponseHandler(DalteNixSearchResponseHandler handler) {
		mResponseHandler = handler;
	}

	public CloudSearchController getSearchController() {
		return mSearchController;
	}

	/** The collection is named by its token; the service checks it with each search. */
	public void setCollection(String token, SetCloudCollectionListener listener) {
		// The collection has a token only, so getLocalPath is null for it; the listener is told at
		// once, with no request made.
		mCollection = new DalteNixCollection(token, null, null);
		listener.collectionReady();
	}

	/** Searches the collection for the picture. Blocks while the request runs. */
	public void search(byte[] image) {
		// mCollection must already be set by setCollection and mCRSConnect by setCRSConnect, or
		// this method throws NullPointerException.
		SearchParams params = new SearchParams();
		params.token = mCollection.mToken;
		params.appID = DalteNixGenericSDK.context.getPackageName();
		params.sdkVersion = Build.SDK_VERSION;
		params.image = image;
		final long sent = System.currentTimeMillis();
		try {
			mCRSConnect.search(params, new CRSConnect.NetworkCallback() {
				@Override
				public void onResult(int statusCode, String response) {
					onSearchResponse(statusCode, response, sent);
				}
			});
		} catch (IOException e) {
			searchFailed(e.getMessage(), sent);
		}
	}

	public void onSearchResponse(int statusCode, String response, long sent) {
		final ArrayList<DalteNixResult> results = new ArrayList<DalteNixResult>();
		try {
			JSONObject reply = new JSONObject(response);
			JSONObject error = reply.optJSONObject(CraftARAPI.Keys.KEY_ERROR);
			// A non-200 status or an error object both end as a failure. The message is the
			// error's own message when one is present, or else, for example, "HTTP 500".
			if (statusCode != 200 || error != null) {
				searchFailed(error == null ? "HTTP " + statusCode : error.optString(CraftARAPI.Keys.KEY_ERROR_MESSAGE), sent);
				return;
			}
			// A body that is not JSON, or a reply with no results array, throws JSONException; the
			// catch below turns it into a failure.
			JSONArray found = reply.getJSONArray(CraftARAPI.Keys.KEY_RESULTS);
			for (int i = 0; i < found.length(); i++) {
				JSONObject result = found.getJSONObject(i);
				JSONObject image = result.optJSONObject(CraftARAPI.Keys.KEY_IMAGE);
				JSONObject bbox = result.optJSONObject(CraftARAPI.Keys.KEY_BBOX);
				// Every result needs an item object. Image and bounding box are optional and
				// become null, and a missing score becomes 0.
				results.add(new DalteNixResult(
						DalteNixItemFactory.createItem(mCollection, result.getJSONObject(CraftARAPI.Keys.KEY_ITEM)),
						image == null ? null : new DalteNixImage(image),
						result.optInt(CraftARAPI.Keys.KEY_SCORE),
						bbox == null ? null : new DalteNixBoundingBox(bbox)));
			}
		} catch (JSONException e) {
			searchFailed(e.getMessage(), sent);
			return;
		}
		// Example: sent at 1000 and parsed at 1350 gives elapsed 350.
		final long elapsed = System.currentTimeMillis() - sent;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mResponseHandler.searchResults(results, sent, (int) elapsed);
			}
		});
	}

	/**
	 * Every failure, whether from I/O, the status, the error object or parsing, reaches the
	 * handler on the main thread as DALTENIX_SEARCH_ERROR.
	 */
	public void searchFailed(String message, final long sent) {
		final DalteNixError error = new DalteNixError(DalteNixError.ERROR_CODES.DALTENIX_SEARCH_ERROR, message);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mResponseHandler.searchFailed(error, (int) sent);
			}
		});
	}
}
