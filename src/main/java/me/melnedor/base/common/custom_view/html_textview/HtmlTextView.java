/*
 * TextView that renders HTML from a string or a raw resource through Html.fromHtml, using
 * HtmlTagHandler and one of two image getters, then installs ClickableLinkMovementMethod. When
 * consumeLinkTouches is true, a touch is reported as handled only if the movement method flagged a
 * link click during it, so other touches can reach parent views.
 */
package me.melnedor.base.common.custom_view.html_textview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Scanner;

public class HtmlTextView extends JellyBeanSpanFixTextView {
    public boolean consumeLinkTouches = true;
    public boolean linkClicked;

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before delegating so the flag reflects only this event;
        // ClickableLinkMovementMethod sets it inside super.onTouchEvent.
        this.linkClicked = false;
        boolean superResult = super.onTouchEvent(event);
        return !this.consumeLinkTouches?superResult:this.linkClicked;
    }

    public void setHtmlFromRawResource(Context context, int rawResId, boolean loadImages) {
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        // The \A delimiter matches only at the start of input, so the whole stream is one token
        // and next() returns the full resource. An empty resource has no token and becomes the
        // empty string.
        Scanner scanner = (new Scanner(inputStream)).useDelimiter("\\A");
        String rawResource;
        if(scanner.hasNext()) {
            rawResource = scanner.next();
        } else {
            rawResource = "";
        }

        this.setHtmlFromString(rawResource, loadImages);
    }


    public void setHtmlFromString(String html, boolean isLoadImages) {
        Html.ImageGetter imageGetter;
        // true resolves img sources as local drawable names. false downloads each source over HTTP
        // through NetworkImageGetter, which re-lays out this view when an image arrives.
        if(isLoadImages) {
            imageGetter = new ResourceImageGetter(this.getContext());
        } else {
            imageGetter = new NetworkImageGetter(this, this.getContext());
        }

        // A new handler on every call, because its list stacks hold state during a single parse.
        HtmlTagHandler tagHandler = new HtmlTagHandler();
        this.setText(Html.fromHtml(html, imageGetter, tagHandler));
        this.setMovementMethod(ClickableLinkMovementMethod.getInstance());
    }

}
