/*
 * Shows an attribute as a title plus rendered HTML. The constructor inflates
 * extra_attribute_html_text into itself, puts the attribute's value in the title TextView and
 * hands its label to HtmlTextView as markup.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ExtraAttribute;

import me.melnedor.base.common.custom_view.html_textview.HtmlTextView;
import me.melnedor.cbre.boulevard.R;

@SuppressLint("ViewConstructor")
public class HtmlExtraAttributeView extends ExtraAttributeView {

    public TextView title;
    public HtmlTextView htmlText;


    public HtmlExtraAttributeView(Context context, ExtraAttribute attribute) {
        super(context, attribute);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.extra_attribute_html_text, this);

        this.title = (TextView) viewGroup.findViewById(R.id.extra_attribute_title);
        this.htmlText = (HtmlTextView) viewGroup.findViewById(R.id.extra_attribute_html_text);

        this.title.setText(attribute.value);
        // true selects ResourceImageGetter in setHtmlFromString, so img sources are resolved as
        // drawable resource names instead of being downloaded.
        this.htmlText.setHtmlFromString(attribute.label, true);
    }
}
