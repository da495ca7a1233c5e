/*
 * A bare Fragment whose pendingBitmap field holds a captured picture; nothing here sets, sends or
 * recycles it.
 */
package me.melnedor.base.ui.screens.userTicket;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

/**
 * The purchase-ticket screen of the other version: it opens the camera preview and keeps the
 * picture taken until it is sent.
 */
public class UserTicketFragment extends Fragment {

    public Bitmap pendingBitmap;
}
