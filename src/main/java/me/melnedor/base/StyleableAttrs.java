/*
 * Constant holder exposing the app's R.styleable arrays under fixed names; the private constructor
 * means it is never instantiated.
 */
package me.melnedor.base;

import me.melnedor.cbre.boulevard.R;

/**
 * The styleable arrays the custom views read by index (res/values/attrs.xml).
 */
public final class StyleableAttrs {

    /**
     * Named FlowLayout but bound to FlowLayoutView.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayoutView;
    public static final int[] FlowLayout_Layout = R.styleable.FlowLayout_Layout;
    public static final int[] LockableGridView = R.styleable.LockableGridView;
    public static final int[] TaggableLayout = R.styleable.TaggableLayout;
    public static final int[] CircleIndicator = R.styleable.CircleIndicator;

    private StyleableAttrs() {
    }
}
