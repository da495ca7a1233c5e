package me.melnedor.base.ui.screens.userTicket;

import android.graphics.Bitmap;

import me.melnedor.base.ui.screens.capture.PreviewFragment;

/**
 * Receives the captured bitmap from the preview.
 */
public class UserTicketPhotoListener implements PreviewFragment.OnFragmentInteractionListener {

    /**
     * Not serialized: the listener travels in the preview's arguments, and the fragment it leads
     * to can't be written when the activity's state is saved.
     */
    public final transient UserTicketPermissionListener parent;

    public UserTicketPhotoListener(UserTicketPermissionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPictureReady(Bitmap imageBitmap) {
        // The bitmap is only stored on the owning fragment here. Nothing else reacts to it.
        parent.fragment.pendingBitmap = imageBitmap;
    }

}
