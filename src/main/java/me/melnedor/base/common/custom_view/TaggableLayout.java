package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.melnedor.base.StyleableAttrs;
import me.melnedor.cbre.boulevard.R;

/**
 * Layout that shows a collection of tags, wrapping them from left to right.
 */
public class TaggableLayout extends FlowLayout {


    //
    // attributes
    //

    // build variables
    public int tagMargin;
    /**
     * Pixel stroke used in edit mode; otherwise replaced by a dimension resource.
     */
    public int strokeWidth = 5;
    public int tagColor;


    //
    // constructor
    //

    public TaggableLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TaggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TaggableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    //
    // private methods
    //

    public final void init(final Context context, final AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableAttrs.TaggableLayout);
        // Index 0 is the tag color; -1 means no custom color, so the inflated style stays.
        tagColor = a.getColor(0, -1);

        // Edit mode uses a fixed 10 px margin and adds a sample tag so the preview shows one.
        if (!isInEditMode()) {
            tagMargin = (int) getResources().getDimension(R.dimen.text_margin_small);
            strokeWidth = (int) getResources().getDimension(R.dimen.text_commerce_detail_category_stroke);
        } else {
            tagMargin = 10;
            addTag("Tag");
        }
    }


    //
    // methods
    //

    /**
     * Creates a TextView and applies correct styling. Size is WRAP_CONTENT for both height and
     * width.
     *
     * @param tag Tag label.
     * @return Tag view.
     */
    public TextView createTagView(String tag) {
        // Inflated without a parent; the params set below are the ones used.
        TextView textView = (TextView) View.inflate(getContext(), R.layout.tegeable_textview, null);
        if (tagColor != -1) {
            textView.setTextColor(tagColor);
            Drawable background = textView.getBackground();
            // The stroke only follows the tag color when the background is a GradientDrawable.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setStroke(strokeWidth, tagColor);
            }
        }
        // These are FlowLayout params, which the casts in FlowLayout's measure and layout need.
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right and top margins space tags within a row and between rows.
        lp.rightMargin = lp.topMargin = tagMargin;
        textView.setLayoutParams(lp);
        textView.setText(tag);
        return textView;
    }


    //
    // public methods
    //

    /** Creates a TextView with the correct styling and adds to this layout. Size is WRAP_CONTENT for both height and width. */
    public void addTag(String tag) {
        this.addView(this.createTagView(tag));
    }
}
