/*
 * A menu button that inflates a layout holding a selection indicator, an image and a text, with
 * the text shown and the image hidden by default. The selected state is stored only as the
 * indicator's visibility. select shows the indicator and tints whichever of image or text is
 * visible with the selected color; deselect hides it and applies the unselected color; isSelected
 * reads it back. navigate opens the fragment that the subclass returns from getFragment.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.melnedor.base.common.AppHelpers;

import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.cbre.boulevard.R;

/**
 * lower menu button. lower menu button is composed of "selected indicator","image view" and "text view".
 */
public abstract class LowerMenuButton extends MenuButton {

    //
    // attributes
    //

    public View selectedIndicator;

    public ImageView imageView;

    public TextView textView;


    //
    // constructor
    //

    // lower menu button item
    public LowerMenuButton(Context context, int index, String title) {
        super(context, index, title);

        // Inflating with this as root attaches the layout, so the findViewById calls below find
        // its children.
        View.inflate(context, R.layout.lower_menu_button, this);

        this.selectedIndicator = findViewById(R.id.lower_menu_button_selected_indicator);

        this.imageView = (ImageView) findViewById(R.id.lower_menu_button_image);
        this.textView = (TextView) findViewById(R.id.lower_menu_button_text);

        // getFragmentTitle falls back to title when no fragment title is set.
        this.textView.setText(getFragmentTitle());

        this.textView.setVisibility(View.VISIBLE);
        this.imageView.setVisibility(View.GONE);
    }


    //
    // override
    //

    @Override
    public void navigate(MainNavigator navigator) {
        navigator.openFragment(this.getFragment());
    }

    /**
     * Shows this button in its selected state.
     */
    @Override
    public void select() {
        // The visible view picks the branch. Because the constructor hides the image, the text
        // branch runs unless something shows the image.
        if (this.imageView.getVisibility() == View.VISIBLE) {
            AppHelpers.tint(imageView, R.color.lower_menu_button_selected);
        } else {
            this.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.lower_menu_button_selected));
        }

        this.selectedIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Shows this button in its unselected state.
     */
    @Override
    public void deselect() {
        if (this.imageView.getVisibility() == View.VISIBLE) {
            AppHelpers.tint(imageView, R.color.lower_menu_button_unselected);
        } else {
            this.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.lower_menu_button_unselected));
        }

        // INVISIBLE keeps the indicator's space, so the button's size does not change between
        // states.
        this.selectedIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isSelected() {
        // Reports the indicator's visibility instead of View's own selected flag, so it matches
        // the last select or deselect call.
        return this.selectedIndicator.getVisibility() == View.VISIBLE;
    }
}
