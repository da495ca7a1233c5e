/*
 * Holds one pattern's identifier, size, detection status, rotation quaternion and 3D position.
 * Status is set either directly as an enum or from an integer code. Position and rotation can be
 * updated in place component by component or replaced with another object.
 */
package com.daltenix;

public class PatternInfo{

	/** Pattern status: NOT_FOUND, DETECTED, TRACKED and UNDEFINED */
	public enum PATTERN_STATUS{ NOT_FOUND, DETECTED, TRACKED, UNDEFINED }

	/** Pattern identifier */
	public int mPatternID;
	/** Width of the pattern */
	public int mPatternWidth;
	/** Height of the pattern */
	public int mPatternHeight;
	/** Pattern's status */
	public PATTERN_STATUS mPatternStatus;
	/** Pattern's rotation quaternion, all components zero until set */
	public Quaternion mRotationQuaternion = new Quaternion(0, 0, 0, 0);
	/** Pattern's 3D Position, the zero 3D vector until set */
	public Vector3 m3DPosition = new Vector3(0, 0, 0);

	public PatternInfo(int patternID){
		this.mPatternID = patternID;
	}

	private void setPatternDimensions(int patternWidth, int patternHeight){
		mPatternWidth = patternWidth;
		mPatternHeight = patternHeight;
	}

	private void setPatternStatus(int patternStatus){
		// Maps 0 to NOT_FOUND, 1 to DETECTED and 2 to TRACKED; any other code, such as -1 or 3,
		// becomes UNDEFINED.
		switch(patternStatus){
			case 0:
				mPatternStatus = PATTERN_STATUS.NOT_FOUND;
				break;
			case 1:
				mPatternStatus = PATTERN_STATUS.DETECTED;
				break;
			case 2:
				mPatternStatus = PATTERN_STATUS.TRACKED;
				break;
			default:
				mPatternStatus = PATTERN_STATUS.UNDEFINED;
				break;
		}
	}

	/**
	 * Returns the stored object itself, so changes made through it change this pattern's position.
	 */
	public Vector3 get3DPosition(){
		return m3DPosition;
	}

	public int getPatternHeight(){
		return mPatternHeight;
	}

	public int getPatternID(){
		return mPatternID;
	}

	/**
	 * Null until a status is set, because the field has no initial value.
	 */
	public PATTERN_STATUS getPatternStatus(){
		return mPatternStatus;
	}

	public int getPatternWidth(){
		return mPatternWidth;
	}

	public Quaternion getRotationQuaternion(){
		return mRotationQuaternion;
	}

	public void set3DPosition(double x, double y, double z){
		// Mutates the current vector in place, so a vector earlier passed to the other overload is
		// changed as well.
		m3DPosition.setX(x);
		m3DPosition.setY(y);
		m3DPosition.setZ(z);
	}

	public void set3DPosition(Vector3 vector){
		m3DPosition = vector;
	}

	public void setPatternStatus(PATTERN_STATUS status){
		mPatternStatus = status;
	}

	public void setRotationQuaternion(double x,double y,double z,double w){
		mRotationQuaternion.setX(x);
		mRotationQuaternion.setY(y);
		mRotationQuaternion.setZ(z);
		mRotationQuaternion.setW(w);
	}

	public void setRotationQuaternion(Quaternion quaternion){
		mRotationQuaternion = quaternion;
	}
}
