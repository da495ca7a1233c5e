/*
 * Holds a rotation as the four quaternion components x, y, z, w and converts it to and from the
 * rotation part of a 16-element 4x4 matrix. The pose constructor reads the upper-left 3x3 block,
 * and toRotationMatrixDouble writes the same indices back with zero translation. The float outputs
 * narrow the double results.
 */
package com.daltenix;

//This class is used to encapsulate a rotation as a quaternion
public class Quaternion {
	public double x;
	public double y;
	public double z;
	public double w;
	
	
	public Quaternion(double x, double y, double z, double w){
		super();
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}
	
	// Builds the quaternion from the rotation part of a 4x4 pose matrix
	public Quaternion(float[] pose){
		//m for matrix
		float m00 = pose[0];
		float m01 = pose[1];
		float m02 = pose[2];
		
		// Only indices 0-2, 4-6 and 8-10 are read, so rows are four wide and translation is
		// ignored; an array shorter than 11 throws ArrayIndexOutOfBoundsException.
		float m10 = pose[4];
		float m11 = pose[5];
		float m12 = pose[6];
		
		float m20 = pose[8];
		float m21 = pose[9];
		float m22 = pose[10];
		
		double r;
		float s;
		
		// For the identity matrix tr is 3, so r is 2, s is 4, w is 1 and x, y, z are 0.
		float tr = m00+m11+m22;
		if (tr>0){
			r = Math.sqrt(1.0+tr);
			s = (float)(r*2);
			w = 0.25 * s;
			x = (m21 - m12) / s;
			y = (m02 - m20) / s;
			z = (m10 - m01) / s;
		} else if ((m00 > m11)&(m00 > m22)) {
			// The branch on the largest diagonal term keeps s well above zero; for a half turn
			// about x (diagonal 1, -1, -1) r is 2, s is 4, x is 1 and w is 0.
			r = Math.sqrt(1.0 + m00 - m11 - m22);
			s = (float)(r*2);
			w = (m21 - m12) / s;
			x = s * 0.25;
			y = (m01 + m10) / s;
			z = (m02 + m20) / s;
		}else if (m11 > m22) {
			r = Math.sqrt(1.0 + m11 - m00 - m22);
			s = (float)(r*2);
			w = (m02 - m20) / s;
			x = (m01 + m10) / s;
			y = s * 0.25;
			z = (m12 + m21) / s;
		} else {
			r = Math.sqrt(1.0 + m22 - m00 - m11);
			s = (float)(r*2);
			w = (m10 - m01) / s;
			x = (m02 + m20) / s;
			y = (m12 + m21) / s;
			z = s * 0.25;
		}
	}
	
	public double getW() {
		return w;
	}
	public double getX() {
		return x;
	}
	public double getY() {
		return y;
	}
	public double getZ() {
		return z;
	}
	public void setW(double w) {
		this.w = w;
	}
	public void setX(double x) {
		this.x = x;
	}
	public void setY(double y) {
		this.y = y;
	}
	public void setZ(double z) {
		this.z = z;
	}
	
	/**
	 * Components come out in x, y, z, w order, not w first.
	 */
	public double[] toDoubleArray(){
		double[] da = {x, y, z, w};
		return da;
	}
	public float[] toFloatArray(){
		float[] fa = {(float)x, (float)y, (float)z, (float)w};
		return fa;
	}
	
	/**
	 * Writes the same cells the pose constructor reads, and the result is a pure rotation only
	 * when x²+y²+z²+w² is 1.
	 */
	public double[] toRotationMatrixDouble(){
		double[] ret = new double[16];
		double xx = x*x;
		double xy = x*y;
		double xz = x*z;
		double xw = x*w;
		double yy = y*y;
		double yz = y*z;
		double yw = y*w;
		double zz = z*z;
		double zw = z*w;
		
		ret[0]  = 1 - (2 * ( yy + zz ));
		ret[1]  =     2 * ( xy - zw );
		ret[2]  =     2 * ( xz + yw );
		ret[3]  = 0;
		ret[4]  =     2 * ( xy + zw );
		ret[5]  = 1 - (2 * ( xx + zz ));
		ret[6]  =     2 * ( yz - xw );
		ret[7]  = 0;
		ret[8]  =     2 * ( xz - yw );
		ret[9]  =     2 * ( yz + xw );
		ret[10] = 1 - (2 * ( xx + yy ));
		ret[11] = 0;
		ret[12] = 0;
		ret[13] = 0;
		ret[14] = 0;
		ret[15] = 1;
		
		return ret;
	}
	public float[] toRotationMatrixFloat(){
		float[] ret = new float[16];
		double[] r = this.toRotationMatrixDouble();
		for(int i=0;i<16;i++){
			ret[i] = (float)r[i];
		}
		return ret;
	}
}
