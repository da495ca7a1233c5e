/*
 * Arranges its visible children left to right and starts a new row when the next child, with its
 * horizontal margins, would go past the inner width. onMeasure runs the wrapping once to size each
 * child and add up row widths and heights. onLayout runs the same wrapping on the measured sizes
 * and fills three parallel lists with each row's views, height and left start. It then places the
 * children: the container gravity shifts each row sideways and moves the whole block up or down,
 * and each child's own gravity places it inside its row. Children must carry this class's
 * LayoutParams, which add a per-child gravity to the margins.
 */
package me.melnedor.base.common.custom_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.StyleableAttrs;

/**
 * A layout that arranges its children into multiple rows.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class FlowLayout extends ViewGroup {

    /**
     * Container gravity. The horizontal part decides where each row's free space goes, and the
     * vertical part offsets all rows together.
     */
    public int gravity = Gravity.START | Gravity.TOP;

    /**
     * rows, rowHeights and rowStarts are parallel lists that onLayout rebuilds on every pass.
     * Entry i of each list describes the same row: its views, its tallest child including vertical
     * margins, and the x where its first child's left margin begins.
     */
    public final List<List<View>> rows = new ArrayList<>();
    public final List<Integer> rowHeights = new ArrayList<>();
    public final List<Integer> rowStarts = new ArrayList<>();

    public int getGravity() {
        return gravity;
    }

    @SuppressWarnings("WeakerAccess")
    @TargetApi(14)
    public void setGravity(int gravity) {
        if (this.gravity == gravity) return;

        // An axis with no bits set gets a default. For example, passing Gravity.BOTTOM stores
        // BOTTOM|START.
        if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.START;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        this.gravity = gravity;

        // Gravity only changes placement, but a layout pass is still needed to move the children.
        requestLayout();
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The value read at index 0 is applied only when it is positive. The -1 fallback for a
        // missing attribute, and 0, both leave the default start|top.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.FlowLayout, defStyleAttr, 0);
        try {
            int gravity = ta.getInt(0, -1);
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            ta.recycle();
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the parent both ways. In onMeasure its width becomes
        // the whole inner width, so it takes a row by itself.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are converted through generateLayoutParams(p), which leaves the
        // per-child gravity at -1.
        return p instanceof LayoutParams;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is only provisional; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // widthSize is the inner width (spec size minus horizontal padding). heightSize is the
        // full spec size, with no padding removed.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // w tracks the widest row. h starts with the vertical padding and grows by each finished
        // row's height.
        int w = 0;
        int h = getPaddingTop() + getPaddingBottom();

        int row_w = 0;
        int row_h = 0;

        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {

            boolean lastChild = (index == childCount - 1);
            View child = getChildAt(index);

            if (child.getVisibility() == View.GONE) {
                // A skipped last child must close the pending row here, because the close at the
                // end of the loop is not reached for it.
                if (lastChild) {
                    w = Math.max(w, row_w);
                    h += row_h;
                }
                continue;
            }

            int row_w_tmp = row_w;

            // Its result is overwritten by the explicit child.measure below, built from the specs
            // that follow.
            measureChildWithMargins(child, widthMeasureSpec, row_w_tmp, heightMeasureSpec, h);

            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            int child_w;
            // A MATCH_PARENT width is exactly the inner width minus margins, a fixed width is
            // exactly that width, and WRAP_CONTENT is at most the inner width. For example, inner
            // 300 with margins 8+8 gives exactly 284.
            if (lp.width == LayoutParams.MATCH_PARENT) {
                child_w = widthSize - lp.leftMargin - lp.rightMargin;
                child_w = MeasureSpec.makeMeasureSpec(child_w, MeasureSpec.EXACTLY);
            } else if (lp.width >= 0) {
                child_w = lp.width;
                child_w = MeasureSpec.makeMeasureSpec(child_w, MeasureSpec.EXACTLY);
            } else {
                child_w = widthSize;
                child_w = MeasureSpec.makeMeasureSpec(child_w, MeasureSpec.AT_MOST);
            }

            int child_h;
            // A fixed height is exact. Otherwise the child is unconstrained when the parent height
            // is UNSPECIFIED, and limited to at most the full spec height in every other case.
            if (lp.height >= 0) {
                child_h = lp.height;
                child_h = MeasureSpec.makeMeasureSpec(child_h, MeasureSpec.EXACTLY);
            } else {
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    child_h = 0;
                    child_h = MeasureSpec.makeMeasureSpec(child_h, MeasureSpec.UNSPECIFIED);
                } else {
                    child_h = heightSize;
                    child_h = MeasureSpec.makeMeasureSpec(child_h, MeasureSpec.AT_MOST);
                }
            }

            child.measure(child_w, child_h);

            // child 를 포함한 area measure
            int child_area_w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            // row line 마지막 index 에 있으면
            if ((row_w + child_area_w) > widthSize) {
                // The row is full: its width and height are folded into w and h, and a new row
                // begins with this child. For example, inner 300, row_w 250 and a child area of 80
                // give 330 > 300, so w becomes max(w, 250) and row_w becomes 80. A child that
                // exactly fills the remaining space stays in the row.
                w = Math.max(w, row_w);
                h += row_h;

                row_w = child_area_w;
                row_h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {
                // The row height is the tallest child in it, including vertical margins.
                row_w += child_area_w;
                row_h = Math.max(row_h, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            // The loop ends after this child, so the open row has to be closed now.
            if (lastChild) {
                w = Math.max(w, row_w);
                h += row_h;
            }
        }

        // Horizontal padding is added at the end; vertical padding was already in h from the
        // start.
        w += getPaddingLeft() + getPaddingRight();

        // Only an EXACTLY spec keeps the spec size. AT_MOST and UNSPECIFIED report the content
        // size exactly as computed.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : w,
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : h);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // All three lists are rebuilt from scratch, so they always describe the latest layout
        // pass.
        rows.clear();
        rowHeights.clear();
        rowStarts.clear();

        final int width = getWidth();
        final int height = getHeight();
        final int innerWidth = width - getPaddingLeft() - getPaddingRight();

        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowHeight = 0;
        int rowWidth = 0;

        // share of the free row space placed before the row's children
        int horizontalGravity = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The factor is the share of a row's free space placed before its first child: 0 for left,
        // 0.5 for center, 1 for right. START and END keep their LEFT and RIGHT bits under this
        // mask, so they act as left and right whatever the layout direction. For example, center
        // with inner 300 and a row of 200 gives a start of paddingLeft + 50.
        float gravityFactor;
        if (horizontalGravity == Gravity.LEFT) {
            gravityFactor = 0;
        } else if (horizontalGravity == Gravity.CENTER_HORIZONTAL) {
            gravityFactor = 0.5f;
        } else if (horizontalGravity == Gravity.RIGHT) {
            gravityFactor = 1;
        } else {
            gravityFactor = 0;
        }

        // get child views
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {

            View child = getChildAt(index);
            // GONE children never enter a row, so the placement loop gets only visible views from
            // here.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int child_area_w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int child_area_h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Wrap to a new row if we are exceeding the width
            if ((rowWidth + child_area_w) > innerWidth) {
                // This is the same wrap test as onMeasure, now using the measured sizes and the
                // inner width taken from getWidth().
                rowHeights.add(rowHeight);
                rows.add(row);
                rowStarts.add(getPaddingLeft() + (int) (gravityFactor * (innerWidth - rowWidth))); // 가운데 정렬을 위해

                top += rowHeight;
                rowHeight = 0;
                rowWidth = 0;

                row = new ArrayList<>();
            }

            rowWidth += child_area_w;
            rowHeight = Math.max(rowHeight, child_area_h);

            row.add(child);
        }

        // maintain last child
        rowHeights.add(rowHeight);
        // The open row is always appended, so rows has at least one entry, even with no children
        // (an empty row of height 0).
        rows.add(row);
        rowStarts.add(getPaddingLeft() + (int) (gravityFactor * (innerWidth - rowWidth))); // 가운데 정렬을 위해

        // top now equals paddingTop plus the sum of all row heights, which is the bottom edge of
        // the content.
        top += rowHeight;

        // vertical offset of all rows
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // The free vertical space is height - top - paddingBottom. Center uses half of it and
        // bottom uses all of it. For example, height 500, no padding and rows totalling 300 give
        // offsets of 100 and 200. The offset is negative when the content is taller than the view.
        int rootTopDelta = 0;
        if (verticalGravity == Gravity.TOP) {
            rootTopDelta = 0;
        } else if (verticalGravity == Gravity.CENTER_VERTICAL) {
            rootTopDelta = (height - top - getPaddingBottom()) / 2;
        } else if (verticalGravity == Gravity.BOTTOM) {
            rootTopDelta = height - top - getPaddingBottom();
        } else {
            rootTopDelta = 0;
        }

        int rowCount = rows.size();
        // Rows are stacked from the top padding; rootTopDelta is added per child instead of being
        // folded into childTop.
        int childTop = getPaddingTop();
        for (int row_index = 0; row_index < rowCount; row_index++) {
            rowHeight = rowHeights.get(row_index);
            row = rows.get(row_index);
            int rowStart = rowStarts.get(row_index);

            int columnCount = row.size();
            for (int column_index = 0; column_index < columnCount; column_index++) {

                View child = row.get(column_index);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                // child view 의 가로, 세로 계산
                LayoutParams lp = (LayoutParams) child.getLayoutParams();

                // MATCH_PARENT-height children are measured again now that the row height is
                // known. For example, row 60 with margins 4+4 gives exactly 52.
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    // The width spec follows the same rules as in onMeasure, based on the inner width
                    int child_w;
                    if (lp.width == LayoutParams.MATCH_PARENT) {
                        child_w = innerWidth - lp.leftMargin - lp.rightMargin;
                        child_w = MeasureSpec.makeMeasureSpec(child_w, MeasureSpec.EXACTLY);
                    } else if (lp.width >= 0) {
                        child_w = lp.width;
                        child_w = MeasureSpec.makeMeasureSpec(child_w, MeasureSpec.EXACTLY);
                    } else {
                        child_w = innerWidth;
                        child_w = MeasureSpec.makeMeasureSpec(child_w, MeasureSpec.AT_MOST);
                    }

                    int child_h = rowHeight - lp.topMargin - lp.bottomMargin;
                    child_h = MeasureSpec.makeMeasureSpec(child_h, MeasureSpec.EXACTLY);

                    child.measure(child_w, child_h);
                }

                int child_w = child.getMeasuredWidth();
                int child_h = child.getMeasuredHeight();

                // The default child gravity of -1 fails Gravity.isVertical, so the child is
                // top-aligned. Only the exact values CENTER_VERTICAL, CENTER, BOTTOM and TOP are
                // matched; combined values leave the delta at 0.
                int gravityDelta = 0;
                int gravity = lp.gravity;

                if (Gravity.isVertical(gravity)) {
                    if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                        // For example, row 60 and child 40 with no margins give 10 for center and
                        // 20 for bottom.
                        gravityDelta = (rowHeight - child_h - lp.topMargin - lp.bottomMargin) / 2;
                    } else if (gravity == Gravity.BOTTOM) {
                        gravityDelta = rowHeight - child_h - lp.topMargin - lp.bottomMargin;
                    } else if (gravity == Gravity.TOP) {
                        gravityDelta = 0;
                    }
                }

                // The left edge comes from the row cursor plus the left margin. The top edge comes
                // from the row top, the top margin, the child's own gravity offset and the block
                // offset.
                child.layout(rowStart + lp.leftMargin, childTop + lp.topMargin + gravityDelta + rootTopDelta,
                        rowStart + child_w + lp.leftMargin, childTop + child_h + lp.topMargin + gravityDelta + rootTopDelta);

                int child_area_w = child_w + lp.leftMargin + lp.rightMargin;
                // The cursor moves past the child's full area, so the next child begins after this
                // one's right margin.
                rowStart += child_area_w;
            }

            // Rows are stacked by height alone; each row's own vertical placement comes only from
            // rootTopDelta.
            childTop += rowHeight;
        }
    }

    /**
     * Margin params that add a per-child vertical gravity within the row; -1 means top-aligned.
     */
    public static class LayoutParams extends MarginLayoutParams {

        /**
         * How the child is placed in the appropriate layout dimension
         */
        public int gravity = -1;

        public LayoutParams(ViewGroup.LayoutParams src) {
            super(src);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray ta = c.obtainStyledAttributes(attrs, StyleableAttrs.FlowLayout_Layout);
            try {
                // Read from index 0 of the per-child styleable; -1 when the attribute is absent.
                gravity = ta.getInt(0, -1);
            } finally {
                ta.recycle();
            }
        }

        /**
         * Used by generateDefaultLayoutParams and by callers that build params in code.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
