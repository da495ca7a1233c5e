/*
 * Dialog button handler that does nothing itself, so the dialog simply closes.
 */
package me.melnedor.base.navigation.club.child;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

  /**
   * The fragment is accepted but not kept.
   */
  public NoOpDialogListener(ChildListFragment fragment) {
    super();
  }

  @Override public void onClick(DialogInterface dialog, int which) {

  }
}
