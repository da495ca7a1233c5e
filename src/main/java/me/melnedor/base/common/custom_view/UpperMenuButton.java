/*
 * Menu button that inflates an icon, a title and a selection mark into itself, and shows selection
 * through the mark's visibility. navigate sends the fragment from getFragment either into the
 * given container or to the navigator as a standalone fragment; isNavigable is true only with a
 * container.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.cbre.boulevard.R;

/**
 * Upper menu button: an optional icon over the title, and a mark under it while selected. A
 * button with a container opens its fragment inside that container; one without runs its
 * fragment on its own (an action), and does not stay selected.
 */
public abstract class UpperMenuButton extends MenuButton {

    public ContainerFragment container;

    public ImageView iconView;
    public TextView textView;
    public View selectedMark;

    public UpperMenuButton(Context context, int index, String title, Drawable icon, ContainerFragment container) {
        super(context, index, title);
        this.container = container;

        // The layout is inflated into this button itself, so the ids below are looked up among its
        // children.
        View.inflate(context, R.layout.upper_menu_button, this);
        iconView = findViewById(R.id.upper_menu_button_icon);
        textView = findViewById(R.id.upper_menu_button_text);
        selectedMark = findViewById(R.id.upper_menu_button_selected_indicator);

        textView.setText(title);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            // GONE, not INVISIBLE, so with no icon the title takes its space.
            iconView.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the mark's space, so selecting never shifts the layout.
        selectedMark.setVisibility(View.INVISIBLE);
    }

    public UpperMenuButton(Context context, int index, String title, ContainerFragment container) {
        this(context, index, title, null, container);
    }

    public UpperMenuButton(Context context, int index, String title, Drawable icon) {
        this(context, index, title, icon, null);
    }

    public void setSelectedMarkColor(int colorRes) {
        selectedMark.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void navigate(MainNavigator navigator) {
        if (container != null) {
            navigator.launchChildFragment(getFragment(), container);
        } else {
            navigator.launchFragment(getFragment());
        }
    }

    @Override
    public boolean isNavigable() {
        return container != null;
    }

    @Override
    public void select() {
        // Setting text and icon selected switches any state-list colours or drawables they use.
        textView.setSelected(true);
        iconView.setSelected(true);
        selectedMark.setVisibility(View.VISIBLE);
    }

    @Override
    public void deselect() {
        textView.setSelected(false);
        iconView.setSelected(false);
        selectedMark.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isSelected() {
        // Selection is read back from the mark, so it always matches the mark's visibility;
        // changing selectedMark directly changes it too.
        return selectedMark.getVisibility() == View.VISIBLE;
    }
}
