/*
 * Binds a MenuOption to a menu row that shows a title, an icon and an optional separator line. The
 * view fields start out unset here; the MenuView_ subclass assigns them after it inflates its
 * layout, so binding must happen after inflation.
 */
package me.melnedor.base.ui.screens.menu.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.entities.MenuOption;
import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

public class MenuView extends BindableLinearLayout {

    public TextView titleView;

    public ImageView iconView;

    public View separatorView;

    public MenuView(Context context) {
        super(context);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void b(Object o) {
        MenuOption item = (MenuOption) o;
        // When the option has a dynamicEntry, that entry's title and icon replace the option's own
        // title and drawable.
        if (item.dynamicEntry == null) {
            titleView.setText(item.title);
        } else {
            titleView.setText(item.dynamicEntry.title);
        }
        if (item.dynamicEntry == null) {
            iconView.setImageDrawable(item.icon);
        } else {
            // The icon is decoded from the entry's file path. createFromPath returns null if the
            // file can't be decoded, and setting null clears the icon.
            Drawable drawable = Drawable.createFromPath(item.dynamicEntry.icon.getPath());
            iconView.setImageDrawable(drawable);
        }

        titleView.setTypeface(Fonts.menuFont);

        // Highlighted rows get the white colour resource and all other rows get whiteSelected.
        if (item.highlighted) {
            titleView.setTextColor(getResources().getColor(R.color.white));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.whiteSelected));
        }

        if (item.showSeparator) {
            separatorView.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the separator out of the layout, so a row without one uses no space for
            // it.
            separatorView.setVisibility(View.GONE);
        }
    }

    // The layout is inflated by MenuView_
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
