/*
 * Touch handling for TextViews holding ClickableSpans. On finger down it selects the span under
 * the touch, and on finger up it calls that span's onClick. For either, it tells an HtmlTextView
 * through its linkClicked flag that a link took the touch. Every other action is passed to Touch
 * for scrolling. getInstance hands out one shared instance.
 */
package me.melnedor.base.common.custom_view.html_textview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public static ClickableLinkMovementMethod sInstance;


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, so moves, cancels and any other action only
        // scroll.
        if(action != 1 && action != 0) {
            return Touch.onTouchEvent(widget, buffer, event);
        } else {
            int x = (int)event.getX();
            int y = (int)event.getY();
            // Converts the touch point to text-layout coordinates by removing padding and adding
            // scroll. A touch at y=50 with 8 px top padding and 100 px of scroll maps to layout
            // y=142.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, (float)x);
            // Only spans covering that single character offset are found. When several overlap,
            // the first one in the array is clicked or selected.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if(links.length != 0) {
                if(action == 1) {
                    links[0].onClick(widget);
                } else if(action == 0) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }

                // HtmlTextView.onTouchEvent clears this flag before each event and reads it
                // afterwards to decide what to return.
                if(widget instanceof HtmlTextView) {
                    ((HtmlTextView)widget).linkClicked = true;
                }

                return true;
            } else {
                // A touch outside any link clears the earlier selection and returns false, even
                // when Touch scrolled.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static MovementMethod getInstance() {
        if(sInstance == null) {
            sInstance = new ClickableLinkMovementMethod();
        }

        return sInstance;
    }
}
