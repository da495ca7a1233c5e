/*
 * Video content whose finish, pause and resume callbacks log a NullPointerException from the
 * parent class instead of letting it reach the caller. Other exceptions still propagate.
 */
package com.daltenix;

import org.json.JSONObject;

public class ContentVideo extends DalteNixContentVideo {

	public ContentVideo(JSONObject json) throws CraftARSDKException {
		super(json);
	}

	@Override
	public void onAppFinish() {
		try{
			super.onAppFinish();
		}catch(NullPointerException e){
			CLog.e("could not finish video content: "+e.getMessage());
		}
	}
	
	@Override
	public void onAppPause() {
		try{
			super.onAppPause();
		}catch(NullPointerException e){
			CLog.e("could not pause video content: "+e.getMessage());
		}
	}
	
	@Override
	public void onAppResume() {
		try{
			super.onAppResume();
		}catch(NullPointerException e){
			CLog.e("could not resume video content: "+e.getMessage());
		}
	}
}
