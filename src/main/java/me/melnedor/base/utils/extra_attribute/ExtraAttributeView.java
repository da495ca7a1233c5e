/*
 * Base frame for one shop highlight row. It keeps the ShopHighlight in a public field for
 * subclasses and click handlers, and on each layout pass sets its top and bottom margins to 6.
 */
package me.melnedor.base.utils.extra_attribute;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrezo.core.domain.model.ShopHighlight;

public abstract class ExtraAttributeView extends FrameLayout {

    public ShopHighlight attribute;

    public ExtraAttributeView(Context context, ShopHighlight attribute) {
        super(context);
        this.attribute = attribute;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The cast needs the parent to supply MarginLayoutParams, as a LinearLayout does. The
        // value 6 is raw pixels, not dp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.bottomMargin = 6;
        params.topMargin = 6;
        setLayoutParams(params);
    }

}
