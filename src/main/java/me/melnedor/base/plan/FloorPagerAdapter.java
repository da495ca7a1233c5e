/*
 * floorCount is a plain public field that callers set; nothing here ties it to getCount, which
 * subclasses still implement.
 */
package me.melnedor.base.plan;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager of floor plans: NumberIndicator labels one page per floor.
 */
public abstract class FloorPagerAdapter extends PagerAdapter {

    public int floorCount;
}
