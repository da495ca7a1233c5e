/*
 * Callbacks an object implements to follow the app finishing, pausing and resuming.
 */
package com.daltenix;

public abstract interface AppEventListener {
  public abstract void onAppFinish();
  
  public abstract void onAppPause();
  
  public abstract void onAppResume();
}
