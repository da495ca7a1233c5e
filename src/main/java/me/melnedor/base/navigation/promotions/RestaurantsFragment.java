/*
 * Supplies the optional restaurants tab. The nested button loads the restaurants category id from
 * an integer resource when it is built, and when chosen it requests a category-filtered proposals
 * list through the inherited factory.
 */
package me.melnedor.base.navigation.promotions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.proposal.list.ProposalsByCategoryListFragment;
import me.melnedor.cbre.boulevard.R;

public class RestaurantsFragment extends ProposalsByCategoryListFragment {

    public static ProposalsByCategoryListFragment newInstance(final int index, String title, final long categoryId) {
        // Delegates to the parent factory, so the result is a ProposalsByCategoryListFragment
        // rather than a RestaurantsFragment.
        return ProposalsByCategoryListFragment.newInstance(index, title, categoryId);
    }

    @SuppressLint("ViewConstructor")
    public static class RestaurantsUpperMenuButton extends UpperMenuButton {

        public int categoryId;

        public RestaurantsUpperMenuButton(Context context, int index, String fragmentTitle, Drawable icon, ContainerFragment parent) {
            super(context, index, fragmentTitle, icon, parent);
            // Read once per button; the int widens to long when passed to newInstance.
            this.categoryId = context.getResources().getInteger(R.integer.categories_restaurants);
        }

        @Override
        public Navigable getFragment() {
            return RestaurantsFragment.newInstance(getIndex(), getFragmentTitle(), categoryId);
        }
    }

}
