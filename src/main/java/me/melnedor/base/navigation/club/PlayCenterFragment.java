/*
 * Links a play-center screen to an upper-menu tab. The screen reuses its child-list superclass
 * unchanged. When asked for its fragment, the nested button creates a new PlayCenterFragment whose
 * arguments carry the button's current index and fragment title.
 */
package me.melnedor.base.navigation.club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.navigation.club.child.ChildListFragment;

public class PlayCenterFragment extends ChildListFragment {

    @SuppressLint("ViewConstructor")
    public static class PlayCenterUpperMenuButton extends UpperMenuButton {

        public PlayCenterUpperMenuButton(Context context, int index,
                                         String text, Drawable icon,
                                         ContainerFragment containerFragment) {
            super(context, index, text, icon, containerFragment);
        }

        @Override
        public Navigable getFragment() {
            // Index and title are read when the fragment is requested, so a title set after
            // construction, as ClubFragment does, is included.
            int index = getIndex();
            String fragmentTitle = getFragmentTitle();
            PlayCenterFragment fragment = new PlayCenterFragment();
            fragment.setArguments(BaseFragment.newArguments(index, fragmentTitle));
            return fragment;
        }
    }
}
