/*
 * Shows an attribute as plain text. The constructor inflates extra_attribute_text into itself,
 * writes the attribute's value into the title view and its label into the body view.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ExtraAttribute;

import me.melnedor.cbre.boulevard.R;

@SuppressLint("ViewConstructor")
public class StringExtraAttributeView extends ExtraAttributeView {
    public TextView title;
    public TextView text;

    public StringExtraAttributeView(Context context, ExtraAttribute attribute) {
        super(context, attribute);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.extra_attribute_text, this);

        this.title = (TextView) viewGroup.findViewById(R.id.extra_attribute_title);
        this.text = (TextView) viewGroup.findViewById(R.id.extra_attribute_text);

        // Here value serves as heading and label as content, the same split that the HTML and
        // image views use.
        this.title.setText(attribute.value);
        this.text.setText(attribute.label);
    }

}
