package io.nlopez.smartadapters.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import io.nlopez.smartadapters.utils.ViewEventListener;

/**
 * Every constructor runs c(), so getLayoutId() and getOrientation() are called before subclass
 * field initializers.
 */
public abstract class BindableLinearLayout<T> extends LinearLayout implements a_2<T> {

    // bound item
    public T b;
    // listener notified of view events
    public ViewEventListener<T> a;
    // adapter position of the bound item
    public int d;

    public BindableLinearLayout(Context context) {
        super(context);
        c(context);
    }

    public BindableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        c(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BindableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        c(context);
    }

    @Override
    public void a(T data, int position) {
        this.b = data;
        this.d = position;
        // b is assigned just above, so this passes the same object as data.
        b(b);
    }

    // fills the views with the given item
    public abstract void b(T data);

    // inflates the layout and applies the subclass orientation
    public void c(Context context) {
        int layoutId = getLayoutId();
        // A layout id of 0 skips inflation, but the orientation is still applied.
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
        setOrientation(getOrientation());
    }

    public abstract int getLayoutId();

    /**
     * Redeclared abstract so that each subclass must supply the orientation set during
     * construction.
     */
    @Override
    public abstract int getOrientation();

    /**
     * Helper method to notify the ViewEventListener passed to this view when an event occurs.
     * Item related to this view and position of this view in the adapter are notified.
     * <p>
     * Event type must be treated in the ViewEventListener.onViewEvent method.
     *
     * @param eventType some kind of int describing the event that occurred.
     */
    public void d(int eventType) {
        T item = this.b;
        ViewEventListener<T> listener = this.a;
        // With no listener the event is dropped. Otherwise the listener gets whatever item and
        // position were last stored.
        if (listener != null) {
            listener.onViewEvent(eventType, item, d, this);
        }
    }

    public T getItem() {
        return b;
    }

    public ViewEventListener<T> getViewEventListener() {
        return a;
    }

    public int getPosition() {
        return d;
    }

    public void setItem(T data) {
        this.b = data;
    }

    @Override
    public void setViewEventListener(ViewEventListener<T> listener) {
        this.a = listener;
    }

    public void setPosition(int position) {
        this.d = position;
    }

}
