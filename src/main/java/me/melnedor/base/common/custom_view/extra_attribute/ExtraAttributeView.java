/*
 * Common FrameLayout base for every attribute view. It keeps the attribute that a subclass
 * renders, and on each layout pass it forces 10-pixel top and bottom margins on its own layout
 * params.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrezo.core.domain.model.ExtraAttribute;

public abstract class ExtraAttributeView extends FrameLayout {
    public ExtraAttribute attribute;

    public ExtraAttributeView(Context context, ExtraAttribute attribute) {
        super(context);
        this.attribute = attribute;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The cast only holds if the parent hands out MarginLayoutParams; plain
        // ViewGroup.LayoutParams would throw ClassCastException. Margins are raw pixels, not dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.bottomMargin = 10;
        layoutParams.topMargin = 10;
        this.setLayoutParams(layoutParams);
    }

}
