/*
 * Adds a clone typed as CSparseArray to Android's SparseArray.
 */
package com.daltenix;

import android.util.SparseArray;

public class CSparseArray<E> extends SparseArray<E> {
	
	public CSparseArray<E> cloneArray() {
		return (CSparseArray<E>) this.clone();
	}
}
