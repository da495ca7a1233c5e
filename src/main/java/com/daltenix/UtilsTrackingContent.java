/*
 * Reads how a piece of content is placed from a JSON object: its wrap mode as an integer code, and
 * its translation, rotation and scale as float arrays. A missing key gives a default: zeros for
 * translation, ones for scale, 0 for wrap mode, and null for either rotation. A wrong array length
 * or a non-numeric entry throws CraftARSDKException with code 0.
 */
package com.daltenix;

import android.opengl.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsTrackingContent {

	/* Retrieves wrap mode from JSON */
	public static int wrapModeFromJSON(JSONObject json) {
		// optString gives "" for an absent key, so a missing wrap_mode returns 0, while any
		// unknown string throws.
		String wm = json.optString("wrap_mode");
		if (wm.equals("scale_fill")) {
			return 1;
		} else if (wm.equals("aspect_fit")) {
			return 2;
		} else if (wm.equals("aspect_fill")) {
			return 3;
		} else if (wm.equals("")) {
			return 0;
		} else {
			throw new CraftARSDKException(0, "Invalid content wrap mode '" + wm + "'.");
		}
	}
	
	/* Retrieves translation from JSON (x,y,z)  */
	public static float[] translationFromJSON(JSONObject json) {
		JSONArray array = json.optJSONArray("translation");
		// An absent translation means no offset, so the content stays at the origin.
		if(array == null) return new float[]{0.f,0.f,0.f};
		
		if (array.length() != 3) {
			throw new CraftARSDKException(0, "Translation has " + array.length() + " values, should have 3.");
		}
		try {
			// getDouble throws JSONException for a non-numeric entry, which is caught below and
			// rethrown.
			return new float[]{(float) array.getDouble(0),(float) array.getDouble(1),(float) array.getDouble(2)};
		} catch (JSONException e) {
			throw new CraftARSDKException(0, "Invalid type in translation array");
		}
	}
	
	/* Retrieves rotation matrix from JSON (16 values) */
	public static float[] rotationMatrixFromJSON(JSONObject json) {
		JSONArray array = json.optJSONArray("rotation_matrix");
		// Unlike translation and scale, a missing rotation returns null; passing that null to
		// rotationMatrixFromRotationEuler yields the identity.
		if(array == null) return null;

		if (array.length() != 16) {
			throw new CraftARSDKException(0, "Rotation Matrix has " + array.length() + " values, should have 16.");
		}
		try {
			float[] matrix = new float[16];
			for (int i=0; i<matrix.length; i++) {
				// Values are copied in array order with no transposition, so the JSON must already
				// be in the layout the matrix consumer expects.
				matrix[i] = (float) array.getDouble(i);
			}
			return matrix;
		} catch (JSONException e) {
			throw new CraftARSDKException(0, "Invalid type in rotation matrix");
		}
	}
	
	/* Retrieves payload rotation euler parameters from json  (x,y,z) */
	public static float[] rotationEulerFromJSON(JSONObject json) {
		JSONArray array = json.optJSONArray("rotation_euler");
		if(array == null) return null;

		if (array.length() != 3) {
			throw new CraftARSDKException(0, "Rotation Matrix has " + array.length() + " values, should have 3.");
		}
		try {
			return new float[]{(float) array.getDouble(0),(float) array.getDouble(1),(float) array.getDouble(2)};
		} catch (JSONException e) {
			throw new CraftARSDKException(0, "Invalid type in rotation euler array");
		}
	}
	
	/* Calculates rotation matrix from rotation euler parameters */
	public static float[] rotationMatrixFromRotationEuler(float[] rotation_euler) {
		float[] rm = new float[16];
		Matrix.setIdentityM(rm, 0);
		if (rotation_euler!=null) {
			// rotateM multiplies on the right, so the result is Rx·Ry·Rz with angles in degrees;
			// applied to a vector, the z rotation acts first.
			Matrix.rotateM(rm, 0, rotation_euler[0], 1.f, 0.f, 0.f);
			Matrix.rotateM(rm, 0, rotation_euler[1], 0.f, 1.f, 0.f);
			Matrix.rotateM(rm, 0, rotation_euler[2], 0.f, 0.f, 1.f);
		}
		return rm;
	}
	
	/* Retrieves payload scale from JSON (x,y,z) */
	public static float[] scaleFromJSON(JSONObject json) {
		JSONArray array = json.optJSONArray("scale");
		// An absent scale keeps the content at its original size.
		if(array == null) return new float[]{1.f,1.f,1.f};

		if (array.length() != 3) {
			throw new CraftARSDKException(0, "Scale has " + array.length() + " values, should have 3.");
		}
		try {
			return new float[]{(float) array.getDouble(0),(float) array.getDouble(1),(float) array.getDouble(2)};
		} catch (JSONException e) {
			throw new CraftARSDKException(0, "Invalid type in scale");
		}
	}	
}
