/*
 * Opens the camera preview after the needed permission is granted. It puts a new PreviewFragment_
 * into R.id.fragmentContainer with fade animations and adds it to the back stack. The preview's
 * arguments carry a UserTicketPhotoListener that points back to this object, which lets a captured
 * picture reach the ticket fragment's pendingBitmap. A denied permission does nothing.
 */
package me.melnedor.base.ui.screens.userTicket;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.melnedor.base.ui.screens.capture.PreviewFragment_;
import me.melnedor.base.utils.ContentLoader;
import me.melnedor.cbre.boulevard.R;

public class UserTicketPermissionListener implements ContentLoader.PermissionListener {

    public final UserTicketFragment fragment;

    public UserTicketPermissionListener(UserTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        // This assumes the ticket fragment is still attached, because getActivity returns null
        // once it is detached.
        FragmentActivity activity = fragment.getActivity();
        UserTicketPhotoListener listener = new UserTicketPhotoListener(this);
        String help = fragment.getResources().getString(R.string.user_ticket_capture_help);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

        PreviewFragment_.FragmentBuilder_ builder = PreviewFragment_.builder();
        // putSerializable needs a Serializable. The listener's link back to this object and the
        // fragment is transient, so saving the arguments writes the listener alone.
        builder.args().putSerializable("mListener", listener);
        builder.args().putString("guideText", help);
        builder.args().putString("saveButtonText", null);
        // The fragment is created directly and handed the builder's argument bundle instead of
        // being built by the builder.
        Fragment previewFragment = new PreviewFragment_();
        previewFragment.setArguments(builder.args());

        FragmentTransaction transaction = supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.screen_fade_in,
                R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_fade_out);
        // The same tag is used for the replace and the back-stack entry, so pressing Back pops the
        // preview and brings the ticket screen back.
        transaction.replace(R.id.fragmentContainer, previewFragment, "FRAGMENT_TAG_CAMERA_PREVIEW");
        transaction.addToBackStack("FRAGMENT_TAG_CAMERA_PREVIEW");
        transaction.commit();
    }

    @Override
    public void onPermissionDenied() {
    }
}
