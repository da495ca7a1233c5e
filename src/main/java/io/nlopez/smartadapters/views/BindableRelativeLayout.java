/*
 * Abstract RelativeLayout bound to one item at a time. a(data, position) stores the item and its
 * position, then hands the item to the subclass's b to fill the views. Every constructor runs c,
 * which inflates the layout given by getLayoutId into this view, skipping it for 0, and then calls
 * the empty d hook. The listener field is only kept here and exposed through its getter and
 * setter.
 */
package io.nlopez.smartadapters.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import io.nlopez.smartadapters.utils.ViewEventListener;

public abstract class BindableRelativeLayout<T> extends RelativeLayout implements a_2<T> {

    // bound item
    public T b;
    // listener notified of view events
    public ViewEventListener<T> a;
    // adapter position of the bound item
    public int d;

    public BindableRelativeLayout(Context context) {
        super(context);
        // c is called during construction, before subclass fields are initialized, so getLayoutId
        // and any d override must not read them.
        c(context);
    }

    public BindableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        c(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BindableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c(context);
    }

    /**
     * b is called last, so getItem and getPosition already return the new values while it runs.
     */
    @Override
    public void a(T data, int position) {
        this.b = data;
        this.d = position;
        b(data);
    }

    // fills the views with the given item
    public abstract void b(T data);

    // inflates the layout, then calls the d() hook
    public void c(Context context) {
        int layoutId = getLayoutId();
        // A layout id of 0 skips inflation, leaving the subclass to build its own children, for
        // example in d.
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
        d();
    }

    public void d() {
        // do nothing
    }

    public abstract int getLayoutId();

    public T getItem() {
        return b;
    }

    public int getPosition() {
        return d;
    }

    public ViewEventListener<T> getViewEventListener() {
        return a;
    }

    public void setItem(T data) {
        this.b = data;
    }

    /**
     * Changes the stored position only; b is not called again.
     */
    public void setPosition(int position) {
        this.d = position;
    }

    @Override
    public void setViewEventListener(ViewEventListener<T> viewEventListener) {
        this.a = viewEventListener;
    }
}
