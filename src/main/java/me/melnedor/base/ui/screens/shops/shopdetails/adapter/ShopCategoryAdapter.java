/*
 * Fills a shop category cell: the name is shown in the category font and the shadowSelected color.
 * nameView is set only once ShopCategoryAdapter_ has inflated its layout, so b needs that to
 * happen first.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ShopCategory;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

public class ShopCategoryAdapter extends BindableLinearLayout {

    public TextView nameView;

    public ShopCategoryAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCategoryAdapter(Context context) {
        super(context);
    }

    public ShopCategoryAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void b(Object item) {
        ShopCategory model = (ShopCategory) item;
        nameView.setText(model.name);
        nameView.setTextColor(getResources().getColor(R.color.shadowSelected));
        nameView.setTypeface(Fonts.categoryTypeface);
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the layout is inflated by ShopCategoryAdapter_ in onFinishInflate instead.
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
