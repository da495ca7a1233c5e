/*
 * LinearLayout container that turns each ExtraAttribute into the view class matching its type and
 * appends it, inflating a details_separator between consecutive entries. Callers add attributes
 * one at a time, and children appear in call order. The zoom provider is used only by image
 * entries and may be null.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenrezo.core.domain.model.ExtraAttribute;

import me.melnedor.base.container.zoomable_image.ZoomedImageProvider;
import me.melnedor.cbre.boulevard.R;

public class ExtraAttributesLayout extends LinearLayout {
    public ExtraAttributesLayout(Context context) {
        super(context);
    }

    public ExtraAttributesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraAttributesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ExtraAttributesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * STRING, HTML, IMAGE, ADDRESS and URL each map to one subclass. Any other type leaves the
     * view null, so nothing is added, not even a separator.
     */
    public void addAttribute(ExtraAttribute extraAttribute, ZoomedImageProvider zoomedImageProvider) {
        ExtraAttributeView extraAttributeView = null;

        switch (extraAttribute.type) {
            case STRING:
                extraAttributeView = new StringExtraAttributeView(this.getContext(), extraAttribute);
                break;
            case HTML:
                extraAttributeView = new HtmlExtraAttributeView(this.getContext(), extraAttribute);
                break;
            case IMAGE:
                extraAttributeView = new ImageExtraAttributeView(this.getContext(), extraAttribute, zoomedImageProvider);
                break;
            case ADDRESS:
                extraAttributeView = new AddressExtraAttributeView(this.getContext(), extraAttribute);
                break;
            case URL:
                extraAttributeView = new UrlExtraAttributeView(this.getContext(), extraAttribute);
                break;
        }

        if(extraAttributeView != null) {
            // A separator goes in only when children already exist, so the first entry has none
            // above it. Three attributes give five children: entry, separator, entry, separator,
            // entry.
            if(this.getChildCount() > 0) {
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                // Passing this as root attaches the separator directly, ahead of the entry added
                // next.
                inflater.inflate(R.layout.details_separator,  this);
            }

            this.addView(extraAttributeView);
        }
    }

}
