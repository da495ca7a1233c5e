/*
 * Builds a list of shop highlight rows. addAttribute picks a row class from the highlight's type
 * and passes the activity and shop name only to the rows that use them. It appends each row after
 * a separator, except the first row.
 */
package me.melnedor.base.utils.extra_attribute;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenrezo.core.domain.model.ShopHighlight;

import me.melnedor.cbre.boulevard.R;

public class ExtraAttributesLayout extends LinearLayout {

    public ExtraAttributesLayout(Context context) {
        super(context);
    }

    public void addAttribute(ShopHighlight attribute, FragmentActivity activity, String shopName) {

        ExtraAttributeView attributeView = null;

        // Switching on the enum needs a non-null type. A type with no case leaves attributeView
        // null, so nothing is added, not even a separator.
        switch (attribute.type) {
        case STRING:
            attributeView = new StringExtraAttributeView(getContext(), attribute);
            break;
        case HTML:
            attributeView = new HtmlExtraAttributeView(getContext(), attribute);
            break;
        case IMAGE:
            attributeView = new ImageExtraAttributeView(getContext(), attribute, activity, shopName);
            break;
        case ADDRESS:
            attributeView = new AddressExtraAttributeView(getContext(), attribute);
            break;
        case URL:
            attributeView = new UrlExtraAttributeView(getContext(), attribute, activity);
            break;
        default:
            break;
        }

        if (attributeView != null) {
            // The child count includes separators. Three added highlights give row, separator,
            // row, separator, row.
            if (getChildCount() > 0) {
                View.inflate(getContext(), R.layout.details_separator, this);
            }
            this.addView(attributeView);
        }
    }


    public ExtraAttributesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraAttributesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
