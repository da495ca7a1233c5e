/*
 * Shows a horizontal row of numbered TextViews, one per page of a ViewPager whose adapter is a
 * FloorPagerAdapter. Tapping a number scrolls the pager to that page; page selection moves the
 * highlight and is forwarded, with the other page events, to an optional listener. Call
 * setInitialNumber before setViewPager, because the labels are built there. setViewPager must come
 * before setOnPageChangeListener, which throws otherwise. Sizes and background come from
 * CircleIndicator styled attributes, and default to 35dp squares with 5dp margins.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import me.melnedor.base.StyleableAttrs;
import me.melnedor.base.plan.FloorPagerAdapter;
import me.melnedor.cbre.boulevard.R;

/**
 * Indicator that shows a number for each page of a ViewPager. It reads the CircleIndicator attributes.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class NumberIndicator extends LinearLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {


    //
    // attributes
    //

    public int indicatorWidth = -1;
    // -1 means unset; init replaces it with a dp default.
    public int indicatorHeight = -1;
    public int indicatorMargin = -1;
    public int indicatorBackground = R.drawable.bg_number_indicator;

    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageListener;
    // The child index currently marked selected. It starts at 0, so the first number is
    // highlighted when built.
    public int selectedIndex = 0;
    public int startNumber = 1;


    //
    // constructor
    //

    public NumberIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    //
    // override
    //

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll events are only forwarded; the highlight changes only on selection.
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }

        // getChildAt returns null for an index out of range, which the check on the previous child
        // covers.
        View previous = getChildAt(selectedIndex);
        if (previous != null) {
            previous.setSelected(false);
        }
        getChildAt(position).setSelected(true);
        selectedIndex = position;
    }

    @Override
    public void onClick(View v) {
        // The tag is the page index set in setViewPager. The smooth scroll then calls back
        // onPageSelected, which moves the highlight.
        int indexNumber = (Integer) v.getTag();
        viewPager.setCurrentItem(indexNumber, true);
    }


    //
    // methods
    //

    /**
     * Sets the number shown for the first page
     * @param number inital number
     */
    public void setInitialNumber(int number) {
        // This only affects labels built by a later setViewPager call.
        this.startNumber = number;
    }

    /**
     * Sets a new listener to forward events to
     * @param onPageChangeListener listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        this.pageListener = onPageChangeListener;
        // Removing before adding leaves this indicator registered once, however often this method
        // is called.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Sets up ViewPager
     * @param viewPager ViewPager
     */
    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Existing numbers are cleared, so a repeated call rebuilds the row instead of appending
        // to it.
        removeAllViews();

        // The adapter must be a FloorPagerAdapter; its floorCount is the number of children built.
        int floorCount = ((FloorPagerAdapter) viewPager.getAdapter()).floorCount;

        if (floorCount > 0) {
            for (int i = 0; i < floorCount; i++) {
                TextView square = new TextView(getContext());
                square.setBackgroundResource(indicatorBackground);
                // For example, startNumber 1 and floorCount 3 give the labels 1, 2 and 3 with the
                // tags 0, 1 and 2.
                square.setText(String.valueOf(startNumber + i));
                square.setTextColor(getResources().getColor(R.color.indicator_maps_text_color));
                square.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_indicator_number));
                square.setGravity(Gravity.CENTER);
                square.setTag(i);

                square.setOnClickListener(this);

                // An earlier selection is kept when the row is rebuilt.
                if (i == selectedIndex) {
                    square.setSelected(true);
                }

                // addView with a width and height creates LinearLayout params, so the cast and the
                // margin edits that follow work.
                addView(square, indicatorWidth, indicatorHeight);

                LayoutParams params = (LayoutParams) square.getLayoutParams();
                params.leftMargin = indicatorMargin;
                params.rightMargin = indicatorMargin;
                params.topMargin = indicatorMargin;
                params.bottomMargin = indicatorMargin;
                square.setLayoutParams(params);
            }
        }
        // Registers for page events so the highlight follows swipes; setOnPageChangeListener
        // removes and re-adds this same listener.
        this.viewPager.addOnPageChangeListener(this);
    }


    //
    // private methods
    //

    public final void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                                                          StyleableAttrs.CircleIndicator);

            // Missing dimensions come back as -1 and are filled with defaults below; a missing
            // background keeps the built-in drawable.
            indicatorWidth = a.getDimensionPixelSize(5, -1);
            indicatorHeight = a.getDimensionPixelSize(3, -1);
            indicatorMargin = a.getDimensionPixelSize(4, -1);
            indicatorBackground = a.getResourceId(2,
                                                  R.drawable.bg_number_indicator);
            a.recycle();
        }

        // For example, at density 2 the defaults become 70px squares with 10px margins.
        indicatorWidth = (indicatorWidth == -1) ? dpToPx(35) : indicatorWidth;
        indicatorHeight = (indicatorHeight == -1) ? dpToPx(35) : indicatorHeight;
        indicatorMargin = (indicatorMargin == -1) ? dpToPx(5) : indicatorMargin;
    }

    public int dpToPx(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 35dp at density 1.5 is 52.5,
        // plus 0.5 gives 53.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
