/*
 * Shows a highlight whose value is HTML. It inflates a title and an HtmlTextView, gives both the
 * shared Fonts.typeface, then sets the title and hands the value to setHtmlFromString.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ShopHighlight;

import me.melnedor.base.utils.Fonts;
import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.cbre.boulevard.R;

@SuppressLint("ViewConstructor")
public class HtmlExtraAttributeView extends ExtraAttributeView {

    public TextView title;
    public HtmlTextView htmlText;

    public HtmlExtraAttributeView(Context context, ShopHighlight attribute) {
        super(context, attribute);


        // The layout must hold both ids. The extra_attribute_html_text view must be an
        // HtmlTextView, or the cast throws.
        View root = FrameLayout.inflate(getContext(), R.layout.extra_attribute_html_text, this);
        title = (TextView) root.findViewById(R.id.extraAttributeTitle);
        htmlText = (HtmlTextView) root.findViewById(R.id.extra_attribute_html_text);

        title.setTypeface(Fonts.typeface);
        htmlText.setTypeface(Fonts.typeface);

        title.setText(attribute.title);
        htmlText.setHtmlFromString(attribute.value, true);
    }
}
