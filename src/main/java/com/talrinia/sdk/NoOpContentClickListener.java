/*
 * Implements the DalteNix content click callback with an empty onClick; a subclass that does not
 * override it also ignores every click.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixTouchEventInterface;

/**
 * A click that does nothing: for contents whose command has no click action.
 */
public class NoOpContentClickListener implements DalteNixTouchEventInterface.OnContentClickListener {
  @Override
  public void onClick(DalteNixContent content) {
  }
}
