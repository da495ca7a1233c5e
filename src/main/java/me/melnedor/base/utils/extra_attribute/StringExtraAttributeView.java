/*
 * Shows a plain-text highlight as a title and its value, both in the shared Fonts.typeface,
 * inflated from extra_attribute_text.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ShopHighlight;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

@SuppressLint("ViewConstructor")
public class StringExtraAttributeView extends ExtraAttributeView {

    public TextView title;
    public TextView text;

    public StringExtraAttributeView(Context context, ShopHighlight attribute) {
        super(context, attribute);

        // Both ids must exist in extra_attribute_text. A missing one leaves its field null, and
        // the typeface call below then throws a NullPointerException.
        View root = FrameLayout.inflate(getContext(), R.layout.extra_attribute_text, this);
        title = (TextView) root.findViewById(R.id.extraAttributeTitle);
        text = (TextView) root.findViewById(R.id.extraAttributeText);

        title.setTypeface(Fonts.typeface);
        text.setTypeface(Fonts.typeface);

        title.setText(attribute.title);
        text.setText(attribute.value);
    }

}
