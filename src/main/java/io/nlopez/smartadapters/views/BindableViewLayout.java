/*
 * Abstract plain View holding one bound item, its position and an event listener. a(data,
 * position) stores the item and position, then calls b so the subclass can draw or fill itself.
 * The constructors call c, which only forwards to the empty d hook, because a bare View has no
 * children to inflate.
 */
package io.nlopez.smartadapters.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import io.nlopez.smartadapters.utils.ViewEventListener;

public abstract class BindableViewLayout<T> extends View implements a_2<T> {

    // bound item
    public T b;
    // adapter position of the bound item
    public int d;
    // listener notified of view events
    public ViewEventListener<T> a;

    public BindableViewLayout(Context context) {
        super(context);
        // c runs inside the constructor, before subclass fields are initialized, so a d override
        // must not rely on them.
        c();
    }

    public BindableViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        c();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BindableViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c();
    }

    /**
     * The item and position are stored first, so b and later drawing code can read them through
     * getItem and getPosition.
     */
    @Override
    public void a(T data, int position) {
        this.b = data;
        this.d = position;
        b(data);
    }

    // draws or fills the view with the given item
    public abstract void b(T data);

    // initialization, delegates to the d() hook
    public void c() {
        d();
    }

    public void d() {
        // do nothing
    }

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
     * Sets the item without calling b, so nothing is redrawn or refilled by this call.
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
