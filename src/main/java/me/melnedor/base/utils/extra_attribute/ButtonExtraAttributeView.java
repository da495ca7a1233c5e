/*
 * Base for highlight rows made of two text views, button and moreButton. Subclasses set their text
 * and click handling after this constructor has inflated them.
 */
package me.melnedor.base.utils.extra_attribute;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ShopHighlight;

import me.melnedor.cbre.boulevard.R;

public abstract class ButtonExtraAttributeView extends ExtraAttributeView {

    public TextView button;
    public TextView moreButton;

    public ButtonExtraAttributeView(Context context, ShopHighlight attribute) {
        super(context, attribute);

        // Passing this as the root attaches the layout to this frame. The lookups below then
        // search its children and return null if an id is missing.
        View root = FrameLayout.inflate(getContext(), R.layout.extra_attribute_button, this);
        button = (TextView) root.findViewById(R.id.extraAttributeButton);
        moreButton = (TextView) root.findViewById(R.id.extraAttributeButtonMore);
    }

}
