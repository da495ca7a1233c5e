/*
 * Handles touches on a SCRATCH content. Each touch-down or touch-in toggles the attached video,
 * posts the link, schedules removal of the touched content 250 ms later through ContentRemovalTask
 * and reports a "scratch" tracking event. playing starts from the video's auto-play flag and flips
 * on each toggle.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContentVideo;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixTouchEventInterface;
import com.daltenix.HttpHelpers;

import java.util.Timer;

public class ScratchTouchListener implements DalteNixTouchEventInterface.OnTouchEventListener {
  public final EmotionsARCamera camera;
  public final DalteNixContentVideo video;
  public final String link;
  public final DalteNixItemAR arItem;
  public final String motionId;
  public final boolean isBanner;
  public boolean playing;
  public boolean firstTouch;

  public ScratchTouchListener(EmotionsARCamera camera, DalteNixContentVideo video, String link, DalteNixItemAR arItem, String motionId, boolean isBanner) {
    this.camera = camera;
    this.video = video;
    this.link = link;
    this.arItem = arItem;
    this.motionId = motionId;
    this.isBanner = isBanner;

    playing = video != null && video.mAutoPlay;
    firstTouch = true;
  }

  @Override
  public void onTouchDown(DalteNixContent content) {
    if (video != null) {
      if (playing) {
        video.pause();
      } else {
        video.play();
      }

      playing = !playing;

      // Runs once, on the first touch: it switches auto-play on for a video that did not have it.
      if (firstTouch) {
        firstTouch = false;

        if (!video.mAutoPlay) {
          video.mAutoPlay = true;
        }
      }
    }

    // Posted on every touch, whether or not a video is attached, including each touch-in.
    HttpHelpers.postLink(link);

    // Each touch creates its own Timer for the delayed removal.
    Timer timer = new Timer();
    timer.schedule(new ContentRemovalTask(this, content), 250);

    EmotionsARCamera.sendTrackingEvent(camera, motionId, isBanner, "scratch");
  }

  @Override
  public void onTouchIn(DalteNixContent content) {
    onTouchDown(content);
  }

  @Override
  public void onTouchOut(DalteNixContent content) {
  }

  @Override
  public void onTouchUp(DalteNixContent content) {
  }
}
