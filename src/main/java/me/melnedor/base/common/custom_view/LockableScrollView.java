package me.melnedor.base.common.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 이 클래스는 스크롤 가능/불가능 여부를 설정할 수 있도록 만든 커스텀 뷰
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class LockableScrollView extends ScrollView {


    // off to disable the Scroll
    public boolean scrollEnabled = false;

    public LockableScrollView(Context context) {
        this(context, null);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // No attribute is read, so scrolling stays off until setScrollEnabled(true).
    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, touches are never intercepted and reach the children.
        if (scrollEnabled == false) {
            // We do not need to interept any touch event
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility") // suppress warning about overriding performClick()
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is gated; returning false stops the rest of the gesture from
                // coming to this view.
                if (scrollEnabled) {
                    // if we can scroll pass the event to the superclass
                    return super.onTouchEvent(ev);
                }
                //NOTE : return false for the motion down event so the event will not be handle
                //	     anymore by this class. Then by the override that must check all the listener
                // 		 motion also stop.
                return false;

            default:
                return super.onTouchEvent(ev);
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        // Read on every touch event, so no layout is requested.
        this.scrollEnabled = scrollEnabled;
    }
}
