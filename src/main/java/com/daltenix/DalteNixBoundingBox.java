/*
 * Each edge is read with optDouble, so a missing key gives NaN rather than an exception.
 */
package com.daltenix;

import org.json.JSONObject;

/**
 * Where a matched image lies in the query picture, as fractions of its size.
 */
public class DalteNixBoundingBox {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public DalteNixBoundingBox(JSONObject bbox) {
		left = (float) bbox.optDouble("left");
		top = (float) bbox.optDouble("top");
		right = (float) bbox.optDouble("right");
		bottom = (float) bbox.optDouble("bottom");
	}
}
