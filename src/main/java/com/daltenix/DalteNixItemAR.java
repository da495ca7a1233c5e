package com.daltenix;

import android.opengl.Matrix;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class DalteNixItemAR.
 * 
 * Holds all informations and resources to represent an item in a
 * collection. It is an augmented version of the {@link DalteNixItem}
 * 
 */
public class DalteNixItemAR extends DalteNixItem {

	/**
	 * Holds information about an item tracking data and public key.
	 * 
	 */
	public class TrackingData {
		/** Public key of the item */
		public String publicKey;
		/** Binary data of the tracking data info (the tracking data file) */
		public byte[] data;
	}

	/** Contains all augmented contents of the item */
	public ArrayList<DalteNixContentBase> mContents = new ArrayList<DalteNixContentBase>();
	/** Version of the contents info associated with this item */
	public int mContentsVersion;
	/**
	 * Contains the current angular rotation of the item on screen. Can be set
	 * by the user or automatically set after tracking.
	 */
	public Quaternion mUserRotation = new Quaternion(0, 0, 0, 1);
	/** Contains the current position of the item on screen. */
	public Vector3 mUserTranslation = new Vector3(0, 0, 0);
	/**
	 * Whether the contents are drawn with the user pose while the item is not
	 * tracked.
	 */
	public boolean mDrawsOffTracking = false;

	/**
	 * Contains the JSON object of the contents as sent from the server
	 */
	public JSONObject mJSONContents;

	/** Holds the information about tracking pattern */
	public PatternInfo mPatternInfo;

	/** Holds the tracking data of the item */
	public TrackingData mTrackingData;

	/** Rotation matrix currently applied on item */
	public float[] mRotationMatrix;

	/**
	 * Instantiates a new craft ar item AR.
	 * 
	 * @param collection
	 *            the {@link DalteNixCollection}
	 * @param itemInfo
	 *            the item info as a JSON object
	 */
	public DalteNixItemAR(DalteNixCollection collection, JSONObject itemInfo) {
		super(collection, itemInfo);
		// create tracking info
		mTrackingData = new TrackingData();

		// set up the public key
		mTrackingData.publicKey = collection.getPublicKey();

		// get local path if not null we are in a local collection
		String localPath = collection.getLocalPath();

		// A non-null local path marks a local collection, whose tracking data is read from the
		// file "<uuid>.ctf" in that folder; otherwise it comes Base64-encoded in the "tracking"
		// field.
		if (localPath != null) {
			// we are in offline mode
			try {
				String itemUUID = itemInfo.getString("uuid");
				CLog.d("Creating offline ARItem");

				int size;

				String trackingFileName = localPath + "/" + itemUUID + ".ctf";
				size = (int) (new File(trackingFileName)).length();
				byte[] buffer = new byte[size];

				FileInputStream fi = new FileInputStream(trackingFileName);

				fi.read(buffer);
				fi.close();

				mTrackingData.data = buffer;
			} catch (Exception err) {
				err.printStackTrace();
				// Returning here skips the steps below, so mJSONContents and mRotationMatrix stay
				// null and instantiateContents then does nothing.
				return;
			}

		} else {
			// this is an online collection
			try {
				String trackingDataString = itemInfo.getString("tracking");
				byte[] trackingData = Base64.decode(trackingDataString,
						Base64.DEFAULT);
				mTrackingData.data = trackingData;
			} catch (JSONException err) {
				err.printStackTrace();
				// Returning here skips the steps below, so mJSONContents and mRotationMatrix stay
				// null and instantiateContents then does nothing.
				return;
			}
		}

		// Create empty list of contents, will be populated when
		// instantiateContents is called
		mContents = new ArrayList<DalteNixContentBase>();
		// initialize JSON contents reference, will be used to create contents
		// when requested from the user
		mJSONContents = itemInfo.optJSONObject("content");

		// initialize the rotation matrix
		mRotationMatrix = new float[16];
		// Starts as identity so getRotationMatrix returns a usable matrix before setRotationMatrix
		// is called.
		Matrix.setIdentityM(mRotationMatrix, 0);
	}

	/**
	 * Populate the contents' array if necessary.
	 * 
	 * @param contents
	 *            the JSONObject containing the contents as sent from the server.
	 */
	private void populateContents(JSONObject contents) throws CraftARSDKException {
		//get the contents version
		mContentsVersion = contents.optInt("version", -1);
		// optInt returns -1 when "version" is absent or not a number, so -1 is the marker for a
		// missing version.
		if(mContentsVersion == -1){
			throw new CraftARSDKException(1, "Contents version missing");
		}
		//set the contents key depending on the version
		String contentsArrayKey;
		// Version 2 reads "contents_v2" and version 1 reads "contents". Any other version is read
		// as version 2, and mContentsVersion is overwritten to match.
		switch (mContentsVersion) {
		case 2:
			//create key contents_v2
			contentsArrayKey = "contents_v" + mContentsVersion;
			break;
		case 1:
			contentsArrayKey = "contents";
			CLog.w("Content version 1 will be deprecated soon. Update your contents to the new version");
			break;
			
		default:
			//in doubt use the last known contents layout
			CLog.w("Content version mismatch.");
			contentsArrayKey = "contents_v2";
			mContentsVersion = 2;
			break;
		}
		
		
		JSONArray contentsList = contents.optJSONArray(contentsArrayKey);
		if (contentsList == null) {
			CLog.w("Contents array missing for item " + getItemName());
			return;
		}

		for (int j = 0; j < contentsList.length(); j++) {
			// A content the factory rejects is logged and skipped, so the remaining contents are
			// still added.
			try {
				// create the contents using the contents factory
				DalteNixContentBase content = DalteNixContentFactoryBase
						.createContent(contentsList.optJSONObject(j));
				//set the contents version
				content.setContentVersion(mContentsVersion);
				mContents.add(content);
			} catch (CraftARSDKException e) {
				CLog.e("Invalid content for item " + getItemName() + ": "
						+e.getMessage());
			}
		}
	}
	
	/**
	 * Adds the content.
	 * 
	 * @param dalteNixContent
	 *            the content to add
	 */
	public void addContent(DalteNixContentBase dalteNixContent) {
		mContents.add(dalteNixContent);
	}

	/**
	 * Removes all contents associated to this object.
	 */
	public synchronized void clearContents() {
		// release contents resources
		for (DalteNixContentBase cont : mContents) {
			// stop all playing rendering
			cont.trackingLost();
			// release GL resources
			cont.clearContentResources();
		}

		mContents.clear();
	}

	/**
	 * Gets whether the contents are drawn while the item is not tracked.
	 * <p>
	 * If active the position and orientation are defined by
	 * {@link #setRotationMatrix(float[])},{@link #setTranslation(float, float, float)}
	 * 
	 * @return flag for drawing off tracking
	 */
	public boolean drawsOffTracking() {
		return mDrawsOffTracking;
	}

	/**
	 * Gets the list with all augmented contents the user requested.
	 * 
	 * @return List of {@link DalteNixContentBase}.
	 */
	public synchronized ArrayList<DalteNixContentBase> getContents() {
		// Returns a shallow copy, so callers can add or remove entries without changing mContents.
		// It is synchronized with clearContents.
		return (ArrayList<DalteNixContentBase>) mContents.clone();
	}

	/**
	 * Gets the current rotation of the content.
	 * 
	 * @return the angular rotation
	 */
	public Quaternion getItemRotation() {
		// The user pose is used only when drawing off tracking while not tracked. Otherwise the
		// tracker pose is used, or null without pattern info.
		if (mDrawsOffTracking && !isTracked())
			return mUserRotation;
		if (mPatternInfo != null)
			return mPatternInfo.getRotationQuaternion();
		else
			return null;
	}

	/**
	 * Gets the current translation of the content.
	 * 
	 * @return the current position as a {@link Vector3}
	 */
	public Vector3 getItemTranslation() {
		if (mDrawsOffTracking && !isTracked())
			return mUserTranslation;
		if (mPatternInfo != null)
			return mPatternInfo.get3DPosition();
		else
			return null;
	}

	/**
	 * Gets the pattern info object.
	 * 
	 * <p>
	 * Can be null if no information is available
	 * 
	 * @return the {@link PatternInfo}
	 */
	public PatternInfo getPatternInfo() {
		return mPatternInfo;
	}

	/**
	 * Gets the reference height.
	 * 
	 * @return the reference height
	 */
	public int getReferenceHeight() {
		if (mPatternInfo != null) {
			return mPatternInfo.getPatternHeight();
		}
		// Gives 0 while no pattern info has been set.
		return 0;
	}

	/**
	 * Gets the reference width.
	 * 
	 * @return the reference width
	 */
	public int getReferenceWidth() {
		if (mPatternInfo != null) {
			return mPatternInfo.getPatternWidth();
		}
		return 0;
	}

	/**
	 * Returns current used rotation matrix.
	 * 
	 * @return rotation matrix
	 */
	public float[] getRotationMatrix() {
		// Returns the stored array itself, so writes to it change the item's rotation.
		return mRotationMatrix;
	}

	/**
	 * Gets the tracking data of the item CTF
	 * 
	 * @return the tracking data
	 */
	public TrackingData getTrackingData() {
		return mTrackingData;
	}

	/**
	 * Gets the current translation of the content.
	 * 
	 * @return a float array containing the x,y,z of the translation
	 */
	public float[] getTranslation() {
		return mUserTranslation.toFloatArray();
	}

	/**
	 * Called to populate the contents from the stored JSON contents.
	 */
	public void instantiateContents() {
		if (mJSONContents != null) {
			try {
				populateContents(mJSONContents);
			} catch (CraftARSDKException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gets the tracking status.
	 * 
	 * @return true item is tracking
	 */
	public boolean isTracked() {
		if (mPatternInfo == null)
			return false;
		// Both DETECTED and TRACKED count as tracked; any other status does not.
		return (mPatternInfo.getPatternStatus() == PatternInfo.PATTERN_STATUS.DETECTED || mPatternInfo
				.getPatternStatus() == PatternInfo.PATTERN_STATUS.TRACKED);
	}

	/**
	 * Removes the content.
	 * 
	 * @param content
	 *            the content
	 */
	public void removeContent(DalteNixContentBase content) {
		//stop the content and clean contents resources
		content.trackingLost();
		// Playback is stopped and resources are released before the content leaves the list.
		content.clearContentResources();
		//remove from collection
		mContents.remove(content);
	}

	/**
	 * Sets the draw off tracking status: if true the contents are drawn while
	 * the item is not tracked.
	 * 
	 * @param dot
	 *            set to true to draw the contents off tracking
	 */
	public void setDrawOffTracking(boolean dot) {
		// Only contents present now get the flag; contents added later through addContent keep
		// their own setting.
		for (DalteNixContentBase contentBase : mContents) {
			contentBase.setDrawsOffTracking(dot);
		}
		mDrawsOffTracking = dot;
	}

	/**
	 * Sets the tracking info object.
	 * 
	 * @param patternInfo
	 *            the pattern info object.
	 */
	public void setPatternInfo(PatternInfo patternInfo) {
		mPatternInfo = patternInfo;
	}

	/**
	 * Sets the rotation of the item.
	 * 
	 * <p>
	 * The rotation matrix should be a homogeneous 4x4 matrix.
	 * 
	 * @param rotation
	 *            must be of the form:
	 *            <ul>
	 *            <li>[ 1, 0, 0, 0 ]
	 *            <li>[ 0, 1, 0, 0 ]
	 *            <li>[ 0, 0, 1, 0 ]
	 *            <li>[ 0, 0, 0, 1 ]
	 *            </ul>
	 */
	public void setRotationMatrix(float[] rotation) {
		if (rotation.length != 16) {
			throw new RuntimeException(new Exception(
					"The rotation matrix should be 4x4"));
		}

		// In the column-major layout of android.opengl.Matrix, elements 12 to 14 hold translation.
		// They must be 0 and element 15 must be 1, because position is kept apart in
		// mUserTranslation.
		if (!(rotation[12] == 0 && rotation[13] == 0 && rotation[14] == 0 && rotation[15] == 1)) {
			throw new RuntimeException(new Exception(
					"The rotation matrix should be homogeneous"));
		}

		// Keeps the caller's array and derives the quaternion from it, so getItemRotation and
		// getRotationMatrix agree.
		mRotationMatrix = rotation;
		mUserRotation = new Quaternion(mRotationMatrix);
	}

	/**
	 * Sets the direct position of the item.
	 * 
	 * @param x
	 *            new X position
	 * @param y
	 *            new Y position
	 * @param z
	 *            new Z position
	 */
	public void setTranslation(float x, float y, float z) {
		mUserTranslation = new Vector3(x, y, z);
	}

	/**
	 * Should be called when the tracker lost the entity
	 */
	public void trackingLost() {
		CLog.d("trackingLost in item:" + getItemName());
		
		mPatternInfo.setPatternStatus(PatternInfo.PATTERN_STATUS.NOT_FOUND);
		// Iterates a copy so the list may change during the content callbacks without breaking the
		// loop.
		for (DalteNixContentBase cont : (ArrayList<DalteNixContentBase>) mContents
				.clone()) {
			cont.trackingLost();
		}

	}

	/**
	 * Should be called when the tracker recognized the entity
	 */
	public void trackingStarted() {
		CLog.d("trackingStarted in item:" + getItemName());
		// set user rotation and translation
		mUserRotation = mPatternInfo.getRotationQuaternion();
		mUserTranslation = mPatternInfo.get3DPosition();
		// Iterates a copy so the list may change during the content callbacks without breaking the
		// loop.
		for (DalteNixContentBase cont : (ArrayList<DalteNixContentBase>) mContents
				.clone()) {
			cont.trackingStarted();
		}
	}

}
