/*
 * Base class for attribute views that show a single button. The constructor inflates
 * extra_attribute_button into this FrameLayout and keeps its Button, and subclasses set the text
 * and click action after calling super.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenrezo.core.domain.model.ExtraAttribute;

import me.melnedor.cbre.boulevard.R;

public abstract class ButtonExtraAttributeView extends ExtraAttributeView {

    public Button button;

    public ButtonExtraAttributeView(Context context, ExtraAttribute attribute) {
        super(context, attribute);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // With this as root, inflate attaches the layout to the view and returns the view itself,
        // so findViewById searches the view's own children.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.extra_attribute_button, this);
        this.button = (Button) viewGroup.findViewById(R.id.extra_attribute_button);
    }
}
