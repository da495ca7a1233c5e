package com.daltenix;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

public class Tracking {
	public Tracking() {
	}

	static {
		System.loadLibrary("DalteNixTracking");
	}

	/**
	 * Created lazily on first call, and initNative runs once on that instance; every later call
	 * returns the same object.
	 */
	public static Tracking Instance() {
		if (instance==null) {
			instance = new Tracking();
			instance.initNative();
		}
		return instance;
	}

	public boolean mTracking = false;
	public static final String TAG = "DalteNixTracking";

	public boolean initialized = false;
	private native void			initNative();
	private native void 		setupCameraNative(int width, int height);
	private native boolean 		startTrackingNative();
	private native boolean 		stopTrackingNative();
	private native void			processFrameNative(byte[] data);
	private native int 			addReferenceNative(byte[] data, long length);
	private native int			setPatternInfoDimensions(PatternInfo pi, int patternID);
	private native boolean 		updatePatternInfoNative(PatternInfo pi, int patternID);
	private native boolean		removeReferenceNative(int patternID);
	private native boolean		clearTrackingNative();
	private native void			setupValidationNative(String validation_key);
	private native float		checkImageQualityNative(byte[] data, int w, int h);
	
	public static Tracking instance = null;
	public ArrayList<PatternInfo> mPatterns = new ArrayList<PatternInfo>();
	
	public float checkImageQuality(byte[] data, int w, int h) {
		return checkImageQualityNative(data, w, h);
	}

	/**
	 * Negative results of addReferenceNative, which addPattern turns into DalteNixError values.
	 */
	public class TrackingInternalErrors {
		/* Error when adding reference (something went wrong) */
		public final static int ERROR_ADDING_REFERENCE = -1;
		/* Max reference items reached. Cannot add more references */
		public final static int ERROR_MAX_REF_EXCEEDED = -2;
		/* Tracking engine not ready */
		public final static int ERROR_TRACKING_NOT_READY = -3;
		/* Error with the application validation */
		public final static int ERROR_VALIDATION = -4;
	}
	
	public void setValidationKey(String key) {
		// Carriage returns go first, so the header is still found in CRLF text, where it is
		// matched together with a "\n". Only the header and footer lines are removed; the inner
		// line breaks stay.
		String trimmed = key.replaceAll("\r", "");
		trimmed = trimmed.replace("-----BEGIN PUBLIC KEY-----\n", "");
		trimmed = trimmed.replace("-----END PUBLIC KEY-----", "");
		
		setupValidationNative(trimmed);
	}
	
	public void setupCamera(int w, int h) {
		setupCameraNative(w, h);
	}
	
	/* Start tracking. Return true if success, false if not */
	public boolean startTracking() {
		if (mTracking) return false; //already tracking
		// A failed native start leaves mTracking false, so a retry is possible.
		mTracking = startTrackingNative();
		return mTracking;
	}
	
	/* Stop tracking. Return true if success, false if not */
	public boolean stopTracking() {
		if (!mTracking) return false; //not tracking
		boolean success = stopTrackingNative();
		// The flag is cleared only on success, so a failed stop still counts as tracking.
		if (success) mTracking = false;
		return success;
	}
		
	public boolean isTracking() {
		return mTracking;
	}

	/* Add pattern. Returns error and pattern info
	 *  (error is null if no error, pattern info is null on error)
	 */
	public Pair<DalteNixError, PatternInfo>
			addPattern(byte[] imageData) {

		DalteNixError error = null;

		// A non-negative result is the new pattern ID; a negative one is a TrackingInternalErrors
		// code.
		int ref_id = addReferenceNative(imageData, imageData.length);

		PatternInfo pi = null;

		// Each known code maps to its own DalteNixError, and any other negative value becomes an
		// internal error. Exactly one of error and pi is non-null in the returned pair.
		if (ref_id < 0) {
			String err = "";
			switch(ref_id) {
			default: err = "Error adding item";
				error = new DalteNixError(DalteNixError.ERROR_CODES.DALTENIX_ITEM_AR_ERROR_INTERNAL, err);
				break;
			case TrackingInternalErrors.ERROR_ADDING_REFERENCE: err = "Error adding item";
					error = new DalteNixError(DalteNixError.ERROR_CODES.DALTENIX_ITEM_AR_ERROR_INTERNAL, err);
					break;
			case TrackingInternalErrors.ERROR_MAX_REF_EXCEEDED: err = "Limit of simultaneous AR items reached.";
					error = new DalteNixError(DalteNixError.ERROR_CODES.DALTENIX_ITEM_AR_ERROR_LIMIT_EXCEEDED, err);
					break;
			case TrackingInternalErrors.ERROR_TRACKING_NOT_READY: err = "Tracking not ready";
					error = new DalteNixError(DalteNixError.ERROR_CODES.DALTENIX_ITEM_AR_ERROR_INTERNAL, err);
					break;
			case TrackingInternalErrors.ERROR_VALIDATION: err = "Error in license validation";
					error = new DalteNixError(DalteNixError.ERROR_CODES.DALTENIX_ITEM_AR_ERROR_WRONG_LICENSE, err);
					break;
			}
		} else {
			// add item to list of PatternInfo		
			pi = new PatternInfo(ref_id);
			// The pattern is listed before its dimensions are filled in natively from the same ID.
			mPatterns.add(pi);
			setPatternInfoDimensions(pi, ref_id);
		}
		return new Pair<DalteNixError,PatternInfo>(error, pi);
	}

	public boolean updatePatternInfo(PatternInfo pi) {
		return updatePatternInfoNative(pi, pi.getPatternID());
	}
	
	/* remove pattern with ID */
	public boolean removePattern(int patternID) {
		PatternInfo pi = null;
		Iterator<PatternInfo> it = mPatterns.iterator();
		while(it.hasNext()) {
			PatternInfo temp = it.next();
			if (temp.getPatternID() == patternID) {
				pi = temp;
				break;
			}
		}
		// Native removal is tried only for IDs held in mPatterns, and the list entry goes only
		// after it succeeds, so list and engine stay matched.
		if (pi==null) return false;
		if (!removeReferenceNative(patternID)) return false;
		mPatterns.remove(pi);
		return true;
	}
	
	public void removeAllPatterns() {
		clearTrackingNative();
		// The list is cleared whatever clearTrackingNative returns.
		mPatterns.clear();
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void processFrame(byte[] data) {
		// Frames that arrive while not tracking never reach native code.
		if(mTracking) {
			processFrameNative(data);
		}
	}

	public ArrayList<PatternInfo> getPatterns() {
		// This is the live list, not a copy, and removePattern searches it.
		return mPatterns;
	}
	
	public static Context mContext = null;
}
