/*
 * Runs on a Timer thread after a delay: removes one content from the listener's AR item, then
 * restores alpha and scale of the item's remaining contents through normalizeContents.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixContent;

import java.util.TimerTask;

public class ContentRemovalTask extends TimerTask {
  public final ScratchTouchListener listener;
  public final DalteNixContent content;

  public ContentRemovalTask(ScratchTouchListener listener, DalteNixContent content) {
    this.listener = listener;
    this.content = content;
  }

  @Override
  public void run() {
    listener.arItem.removeContent(content);
    EmotionsARCamera.normalizeContents(listener.camera, listener.arItem.getContents());
  }
}
