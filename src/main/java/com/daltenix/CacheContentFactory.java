/*
 * Builds content from JSON. Videos are pointed at a locally cached file when one exists, and types
 * other than video and image button go to the parent factory.
 */
package com.daltenix;

import android.text.TextUtils;

import com.talrinia.sdk.provider.VideoCacheProvider;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheContentFactory extends DalteNixContentFactory {

	@Override
	public DalteNixContent contentFromJSONObject(JSONObject json) throws CraftARSDKException {
		switch (DalteNixContentBase.contentTypeFromJSON(json)) {
			case 1: // video
				String videoUrl = json.optString("video_url").trim();
				if (!TextUtils.isEmpty(videoUrl)){
					// When a cached copy exists, video_url in the caller's JSON is replaced with
					// its path. Otherwise caching is requested, and this load still uses the
					// remote URL.
					File videoFile = VideoCacheProvider.getCachedVideoFile(videoUrl);
					if (videoFile != null) {
						try{
							json.putOpt("video_url", videoFile.getAbsolutePath());
						}catch(JSONException e){
							//its ok, it just wont be able to switch to local file cache
						}
					} else {
						VideoCacheProvider.cacheVideo(videoUrl);
					}
				}
				return new ContentVideo(json);
			case 3: // image button
				return new ContentImageButton(json);
		}
		
		// Default result
		return super.contentFromJSONObject(json); 
	}
}
