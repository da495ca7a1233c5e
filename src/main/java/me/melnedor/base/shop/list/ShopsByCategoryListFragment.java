/*
 * Shows the shops of one category, whose id arrives in the fragment arguments under
 * "selected_category". getRefreshAction builds the presenter lazily from those arguments, and
 * onStart goes through it to load. Two nested menu buttons create this fragment for a category:
 * one takes an icon file path and the other a drawable. Both put the id under the key the fragment
 * reads.
 */
package me.melnedor.base.shop.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;
import me.melnedor.cbre.boulevard.R;

public class ShopsByCategoryListFragment extends ShopListBaseFragment {

    public CategoryShopsPresenter presenter;

    @Override
    public void onStart() {
        super.onStart();

        // refresh(false) skips the catalog reload and calls load directly.
        getRefreshAction().refresh(false);
    }

    @Override
    public ShopListPresenter getRefreshAction() {
        if(presenter == null) {
            // Arguments must be set before the first call. getLong returns 0 when the key is
            // absent, so the presenter would then load category 0.
            Bundle args = getArguments();

            long categoryId = args.getLong("selected_category");

            presenter = new CategoryShopsPresenter(categoryId, this);
        }
        return presenter;
    }

    @SuppressLint("ViewConstructor")
    public static class ShopsByCategoryInContainerUpperMenuButton extends UpperMenuButton {

        public long categoryId;

        public ShopsByCategoryInContainerUpperMenuButton(Context context,
                                                         int index,
                                                         String title,
                                                         String icon,
                                                         long categoryId,
                                                         ContainerFragment parent) {
            super(context, index, title, parent);

            // The icon view is looked up among this button's own children; a null icon leaves it
            // as it is.
            ImageView imageView = findViewById(R.id.upper_menu_button_icon);

            if (icon != null) {
                AppHelpers.showImageFile(imageView, icon);

                // A loaded file icon is tinted with the upper_menu_button color resource.
                AppHelpers.tint(imageView, R.color.upper_menu_button);
            }

            this.categoryId = categoryId;
        }

        @Override
        public Navigable getFragment() {
            ShopsByCategoryListFragment fragment = new ShopsByCategoryListFragment();
            // Index and title come from the button, so the fragment gets the same base arguments
            // as other menu fragments, plus the category id under "selected_category".
            Bundle bundle = BaseFragment.newArguments(getIndex(), getFragmentTitle());
            bundle.putLong("selected_category", categoryId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @SuppressLint("ViewConstructor")
    public static class ShopsByCategoriesUpperMenuButton extends UpperMenuButton {

        public long categoryId;

        public ShopsByCategoriesUpperMenuButton(Context context, int index, String title, Drawable icon, long categoryId, ContainerFragment parent) {
            // Unlike the sibling class, the drawable icon is handed straight to the superclass
            // rather than loaded from a file.
            super(context, index, title, icon, parent);

            this.categoryId = categoryId;
        }

        @Override
        public Navigable getFragment() {
            ShopsByCategoryListFragment fragment = new ShopsByCategoryListFragment();
            Bundle bundle = BaseFragment.newArguments(getIndex(), getFragmentTitle());
            bundle.putLong("selected_category", categoryId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
