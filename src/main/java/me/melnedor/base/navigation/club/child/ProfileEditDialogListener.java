/*
 * Dialog button handler that opens the profile edit screen from the child list fragment's
 * activity.
 */
package me.melnedor.base.navigation.club.child;

import android.content.DialogInterface;
import android.content.Intent;

import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.club.ProfileEditActivity;

public class ProfileEditDialogListener implements DialogInterface.OnClickListener {

  public final ChildListFragment fragment;

  public ProfileEditDialogListener(ChildListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Starts the activity through the navigator's activity with request code 0. It reaches the
   * fragment's context and navigator when clicked, so the fragment must still be attached.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    ActivityNavigator navigator = fragment.getNavigator();
    Intent intent = ProfileEditActivity.createIntent(fragment.getContext(), true, true);
    navigator.getActivity().startActivityForResult(intent, 0);
  }
}
