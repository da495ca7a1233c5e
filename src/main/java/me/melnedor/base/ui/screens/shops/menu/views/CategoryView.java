/*
 * Fills a category cell from a CategoryItem: the title gets the category name in the menu title
 * font, and the selected flag picks the checked or normal icon, which is tinted with the accent
 * color either way. Both view fields stay null until CategoryView_ inflates the layout and looks
 * them up, so b must not run before that.
 */
package me.melnedor.base.ui.screens.shops.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import com.zenrezo.core.data.utils.image.ImageLoader;

import me.melnedor.base.ui.entities.CategoryItem;
import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

public class CategoryView extends BindableLinearLayout {

    public TextView titleView;
    public ImageView selectedIconView;

    public CategoryView(Context context) {
        super(context);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void b(Object model) {
        // A model of any other type fails this cast with ClassCastException.
        CategoryItem item = (CategoryItem) model;

        titleView.setText(item.category.name);
        titleView.setTypeface(Fonts.menuTitleTypeface);

        if (item.selected) {
            selectedIconView.setImageResource(R.drawable.ic_menu_checked);
            ImageLoader.tint(selectedIconView, R.color.main_accent);
        } else {
            selectedIconView.setImageResource(R.drawable.ic_menu_normal);
            ImageLoader.tint(selectedIconView, R.color.main_accent);
        }

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
