/*
 * A bare Fragment with a public avatar ImageView that code holding the fragment can update;
 * nothing here sets it.
 */
package me.melnedor.base.ui.screens.menu;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * The other version's slide menu, as the profile form finds it by tag to refresh its avatar.
 * Nothing in this program shows it (no menu is added), so the form never finds one.
 */
public class SlideMenuFragment extends Fragment {

    public ImageView avatar;
}
