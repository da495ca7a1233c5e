// Stand-in for PickImage (com.vansuita.pickimage, not served): the image-picker dialog, of which the
// code only declares a field.
package com.vansuita.pickimage.dialog;

import androidx.fragment.app.DialogFragment;

public class PickImageDialog extends DialogFragment {
}
