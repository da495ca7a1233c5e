/*
 * Renders one ShopCategory as a vertical row showing its name in the shared category typeface, for
 * use as a smartadapters item view. The row's layout and the nameText reference are supplied by
 * the CategoryView_ subclass, which inflates the layout and looks up the view before bind can use
 * it.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ShopCategory;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.utils.Fonts;

// Category view to show the categories
public class CategoryView extends BindableLinearLayout<ShopCategory>
{
    /**
     * Assigned from the R.id.name view in CategoryView_.onViewChanged; on a plain CategoryView it
     * stays null, so bind needs the subclass.
     */
    public TextView nameText;

    public CategoryView(Context context)
    {
        super(context);
    }

    public CategoryView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId()
    {
        // The layout is inflated by the generated subclass
        return 0;
    }

    @Override
    public int getOrientation()
    {
        return LinearLayout.VERTICAL;
    }

    @Override
    public void bind(ShopCategory item)
    {
        this.nameText.setText(item.name);
        // The typeface is reapplied on every bind because recycled rows may be rebound many times.
        this.nameText.setTypeface(Fonts.categoryTypeface);
    }
}
