/*
 * Shows a centered horizontal row of numbered TextViews, one per ViewPager page. Tapping a number
 * moves the pager to that page, and a page change moves the selected state to the matching number.
 * setViewPager builds the row and registers this view as the pager's page listener.
 * setOnPageChangeListener then lets a caller receive the same pager events, which this view
 * forwards. Size, margin, background and the starting label must be set before setViewPager,
 * because they are read only while the row is built.
 */
package me.melnedor.base.ui.commonviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import me.melnedor.base.IndicatorStyleable;
import me.melnedor.cbre.boulevard.R;

/***
 * A view to be used as an indicator to a ViewPager filled with numbers
 *
 */
public class NumberIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public int itemWidth; //每一个indicator的宽
    public int itemHeight; //每一个indicator的高
    public int itemMargin; //每一个indicator的间隔

    public int itemBackground = R.drawable.bg_number_indicator; /*指示器背景*/

    public ViewPager pager;
    public int selectedIndex = 0;

    public ViewPager.OnPageChangeListener pageChangeListener;
    public int initialNumber = 1;

    public NumberIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Rounds to the nearest pixel. For example, 35dp at density 1.5 gives 52.5 + 0.5 = 53.0, which
     * becomes 53px.
     */
    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        int pxValue = (int) (dpValue * scale + 0.5f);
        return pxValue;
    }

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The indices pick entries of the CircleIndicator attribute array. -1 marks an attribute
        // the layout did not set.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, IndicatorStyleable.CircleIndicator);
            itemWidth = typedArray.getDimensionPixelSize(5, -1);
            itemHeight = typedArray.getDimensionPixelSize(3, -1);

            itemMargin = typedArray.getDimensionPixelSize(4, -1);
            itemBackground = typedArray.getResourceId(2, R.drawable.bg_number_indicator);
            typedArray.recycle();
        }

        // Any size still unset falls back to 35dp square items with a 5dp margin. This also covers
        // the code-only constructor, where attrs is null.
        itemWidth = itemWidth == -1 ? dpToPx(35) : itemWidth;
        itemHeight = itemHeight == -1 ? dpToPx(35) : itemHeight;
        itemMargin = itemMargin == -1 ? dpToPx(5) : itemMargin;
    }

    @Override
    public void onClick(View view) {
        // The tag is the page index that setViewPager stored on each number, so only those views
        // may use this listener.
        int tag = (int) view.getTag();
        pager.setCurrentItem(tag, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
        // The previous number is deselected before the new one is marked, so at most one child
        // shows as selected. selectedIndex records which one it is.
        View previous = getChildAt(selectedIndex);
        if (previous != null) {
            previous.setSelected(false);
        }
        getChildAt(position).setSelected(true);
        selectedIndex = position;
    }

    /**
     * Affects only the labels of rows built afterwards. With 2, three pages are labelled "2", "3"
     * and "4".
     */
    public void setInitialNumber(int initialNumber) {
        this.initialNumber = initialNumber;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // The forwarding listener is only taken once a pager exists, so setViewPager must be
        // called first.
        if (pager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        this.pageChangeListener = pageChangeListener;
        // Removing before adding keeps this view from being registered twice, since setViewPager
        // already added it.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Clearing first lets a second call rebuild the row for a new pager or adapter instead of
        // appending to it.
        removeAllViews();
        // The pager must already have an adapter, because the page count comes from it.
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            // no pages, so no indicators to add
            pager.addOnPageChangeListener(this);
            return;
        }
        for (int i = 0; i < count; i++) {
            TextView indicator = new TextView(getContext());

            indicator.setBackgroundResource(itemBackground);
            indicator.setText(String.valueOf(i + initialNumber));
            indicator.setTextColor(getResources().getColor(R.color.indicator_maps_text_color));
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_indicator_number));
            indicator.setGravity(Gravity.CENTER);
            indicator.setTag(i);
            indicator.setOnClickListener(this);

            // selectedIndex survives a rebuild, so the number for the last selected page starts
            // out selected.
            if(i == selectedIndex) {
                indicator.setSelected(true);
            }
            addView(indicator, itemWidth, itemHeight);
            LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            // Each item gets the margin on all four sides, so two neighbours sit 2 × itemMargin
            // apart. At 5px that is 10px.
            params.leftMargin = itemMargin;
            params.rightMargin = itemMargin;
            params.topMargin = itemMargin;
            params.bottomMargin = itemMargin;
            indicator.setLayoutParams(params);
        }
        pager.addOnPageChangeListener(this);
    }
}
