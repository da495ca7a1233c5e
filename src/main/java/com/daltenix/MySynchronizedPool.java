/*
 * Thread-safe object pool that also tracks how many objects it holds, counting successful releases
 * up and non-null acquires down.
 */
package com.daltenix;

import androidx.core.util.Pools;

public class MySynchronizedPool<T> extends Pools.SynchronizedPool<T>{

	public int mElementCount = 0;

	public MySynchronizedPool(int capacity){
		super(capacity);
	}

	@Override
	public T acquire(){
		T element = super.acquire();
		if(element != null){
			mElementCount --;
		}
		return element;
	}

	public int getObjectCount(){
		return mElementCount;
	}

	@Override
	public boolean release(T element){
		boolean released = false;
		try {
			released = super.release(element);
		} catch(IllegalStateException e) {

		}
		if(released){
			mElementCount ++;
		}
		return released;
	}
}
