/*
 * Recovers from IndexOutOfBoundsException in measuring. The styled text is copied into a
 * SpannableStringBuilder, and span after span a space is inserted before and after any span
 * lacking one, with a remeasure after each span until one succeeds. Each inserted space is then
 * removed again, one at a time, and kept only if measuring fails without it. If padding never
 * helps, or the text has no spans, the plain string is measured instead and all styling is lost.
 * Every attempt replaces the view's text through setText.
 */
package me.melnedor.base.common.custom_view.html_textview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Recovers from IndexOutOfBoundsException during measuring of spanned text by padding spans with spaces.
 */
public class JellyBeanSpanFixTextView extends AppCompatTextView {

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    /**
     * True when index lies outside the text or the character there is not a space (32). A span
     * starting at 0 checks index -1, which is out of range, so it still gets a leading space.
     */
    public final boolean isNotSpaceAt(CharSequence text, int index) {
        return index < 0 || index >= text.length() || text.charAt(index) != 32;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            CharSequence text = this.getText();
            if (text instanceof Spanned) {
                SpannableStringBuilder editable = new SpannableStringBuilder(text);
                System.currentTimeMillis();

                int textLength = editable.length();

                SpanFixResult fixResult = null;
                // Span objects keep their identity while the inserts shift their positions, so
                // each position is read fresh from the builder just before use.
                Object[] allSpans = editable.getSpans(0, textLength, Object.class);
                List<Object> startSpans = new ArrayList<>(allSpans.length);
                List<Object> endSpans = new ArrayList<>(allSpans.length);
                Object[] objectArray = allSpans;

                int spansCount = allSpans.length;

                for (int i = 0; i < spansCount; ++i) {
                    Object span = objectArray[i];

                    int startBefore = editable.getSpanStart(span);
                    if (isNotSpaceAt(editable, startBefore - 1)) {
                        // Each span that received a space is recorded so the second phase knows
                        // which spaces to try removing.
                        editable.insert(startBefore, " ");
                        startSpans.add(span);
                    }

                    int endBefore = editable.getSpanEnd(span);
                    if (this.isNotSpaceAt(editable, endBefore)) {
                        editable.insert(endBefore, " ");
                        endSpans.add(span);
                    }

                    // Remeasures after padding each span. The first success stops the loop, so
                    // spans later in the array stay unpadded.
                    try {
                        this.setText(editable);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        fixResult = new SpanFixResult(true, startSpans, endSpans);
                        break;
                    } catch (IndexOutOfBoundsException ignored) {
                        // keep padding the following spans
                    }
                }

                // Still null here means every span was padded and measuring kept failing.
                if (fixResult == null) {
                    fixResult = new SpanFixResult(false, null, null);
                }

                if (fixResult.succeeded) {
                    Iterator<Object> iterator = fixResult.endSpans.iterator();

                    while (iterator.hasNext()) {
                        Object span = iterator.next();
                        // The trailing space sits right after the span's end, so deleting [end,
                        // end+1) removes it. If measuring then fails, the space is put back.
                        int spanEnd = editable.getSpanEnd(span);
                        editable.delete(spanEnd, spanEnd + 1);

                        try {
                            this.setText(editable);
                            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        } catch (IndexOutOfBoundsException e1) {
                            editable.insert(spanEnd, " ");
                        }
                    }

                    iterator = fixResult.startSpans.iterator();
                    // True when the view may not hold a successful measure of the current text.
                    // That is the case when no start spaces were tried, or when the last removal
                    // failed and was undone.
                    boolean needsRemeasure = true;

                    while (iterator.hasNext()) {
                        Object span = iterator.next();
                        int spanStart = editable.getSpanStart(span);
                        // The leading space is the character just before the span, at [start-1,
                        // start).
                        editable.delete(spanStart - 1, spanStart);

                        try {
                            this.setText(editable);
                            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                            needsRemeasure = false;
                        } catch (IndexOutOfBoundsException e1) {
                            needsRemeasure = true;
                            editable.insert(spanStart - 1, " ");
                        }
                    }

                    if (needsRemeasure) {
                        this.setText(editable);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                } else {
                    this.measureWithPlainText(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                this.measureWithPlainText(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    public final void measureWithPlainText(int widthMeasureSpec, int heightMeasureSpec) {
        // Setting the string form drops every span and permanently replaces the view's styled
        // text.
        this.setText(this.getText().toString());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Outcome of the padding phase: whether a measure succeeded, and which spans received a
     * leading or trailing space. The lists are null on failure and are read only when succeeded is
     * true.
     */
    public static class SpanFixResult {
        public final boolean succeeded;
        public final List<Object> startSpans;
        public final List<Object> endSpans;

        public SpanFixResult(boolean succeeded, List<Object> startSpans, List<Object> endSpans) {
            this.succeeded = succeeded;
            this.startSpans = startSpans;
            this.endSpans = endSpans;
        }
    }
}
