/*
 * Mutable through public fields and setters. toFloatArray narrows each component to float in x, y,
 * z order, losing any precision beyond a float's.
 */
package com.daltenix;

/**
 * A position in 3D, as the tracker reports it for a pattern.
 */
public class Vector3 {
	public double x;
	public double y;
	public double z;

	public Vector3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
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

	public float[] toFloatArray() {
		return new float[]{(float) x, (float) y, (float) z};
	}
}
