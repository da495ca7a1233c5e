/*
 * VideoView subclass with only the two-argument constructor, the one that layout inflation calls,
 * so the view can be declared in XML.
 */
package com.talrinia.sdk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The full-screen video's view: a VideoView, which keeps the video's aspect ratio.
 */
public class AspectRatioVideo extends VideoView {
  public AspectRatioVideo(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
