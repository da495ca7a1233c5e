/*
 * Each tracking callback posts its view work through runOnUiThread, which runs it at once when
 * already on the UI thread and queues it otherwise. The camera's views may only be changed on that
 * thread.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixTracking;

/**
 * The camera's answer to tracking: once an item is in view the searching frame stops pulsing and
 * the idle timer stops; once it is lost the search starts again.
 */
public class TrackingEventHandler implements DalteNixTracking.TrackingEventsHandler {
  public final EmotionsARCamera camera;

  public TrackingEventHandler(EmotionsARCamera camera) {
    this.camera = camera;
  }

  @Override
  public void trackingStarted(DalteNixItemAR item) {
    camera.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Cancelling before the reset keeps the idle timeout from firing while an item is being
        // tracked.
        camera.idleTimer.cancel();
        EmotionsARCamera.resetFrameLayout(camera);
      }
    });
  }

  @Override
  public void trackingLost(DalteNixItemAR item) {
    camera.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Only the search restarts here; the idle timer is left as it is.
        EmotionsARCamera.restartSearch(camera);
      }
    });
  }
}
