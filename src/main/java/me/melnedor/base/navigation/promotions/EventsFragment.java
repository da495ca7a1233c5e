/*
 * Supplies the events tab of the promotions section: when the nested button is chosen, it builds a
 * proposals list fragment that carries only its tab index and title.
 */
package me.melnedor.base.navigation.promotions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.proposal.list.ProposalsFragment;

public class EventsFragment extends ProposalsFragment {

    public static ProposalsFragment newInstance(final int index, String title) {
        // Instantiates the parent ProposalsFragment, not EventsFragment; BaseFragment.newArguments
        // packs the index and title into the bundle.
        ProposalsFragment fragment = new ProposalsFragment();
        Bundle arguments = BaseFragment.newArguments(index, title);
        fragment.setArguments(arguments);

        return fragment;
    }

    @SuppressLint("ViewConstructor")
    public static class EventsUpperMenuButton extends UpperMenuButton {

        public EventsUpperMenuButton(Context context, int index, String fragmentTitle, Drawable icon, ContainerFragment parent) {
            super(context, index, fragmentTitle, icon, parent);
        }

        @Override
        public Navigable getFragment() {
            // Index and title are read back from the button, so the new fragment matches the tab
            // it was opened from.
            return EventsFragment.newInstance(getIndex(), getFragmentTitle());
        }
    }

}
