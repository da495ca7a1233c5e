/*
 * Abstract FrameLayout that holds one item, its position and an event listener. a(item, position)
 * records the item and position and then asks the subclass to fill its views through b. Each
 * constructor calls c, which inflates the subclass's layout into this view when getLayoutId is
 * non-zero and then runs the empty d hook. The listener is only stored and returned here.
 */
package io.nlopez.smartadapters.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.nlopez.smartadapters.utils.ViewEventListener;

public abstract class BindableFrameLayout<T> extends FrameLayout implements a_2<T> {

    // bound item
    public T b;
    // listener notified of view events
    public ViewEventListener<T> a;
    // adapter position of the bound item
    public int d;

    public BindableFrameLayout(Context context) {
        super(context);
        // c runs inside the constructor, before subclass field initializers, so overrides of
        // getLayoutId and d must not depend on subclass fields.
        c(context);
    }

    public BindableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        c(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BindableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c(context);
    }

    /**
     * The item and position are stored before b runs, so b can read them through getItem and
     * getPosition.
     */
    @Override
    public void a(T item, int position) {
        this.b = item;
        this.d = position;
        b(item);
    }

    // fills the views with the given item
    public abstract void b(T item);

    // inflates the layout, then calls the d() hook
    public void c(Context context) {
        int layoutId = getLayoutId();
        // Zero is not a valid resource id, so it means the subclass adds its views itself;
        // otherwise the layout is inflated and attached with this view as its parent.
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

    /**
     * Replaces the item without calling b, so the views keep showing the previous data until a is
     * called.
     */
    public void setItem(T data) {
        this.b = data;
    }

    public void setPosition(int position) {
        this.d = position;
    }

    @Override
    public void setViewEventListener(ViewEventListener<T> viewEventListener) {
        this.a = viewEventListener;
    }
}
