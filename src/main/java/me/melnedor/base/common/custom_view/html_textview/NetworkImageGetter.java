/*
 * Image getter for Html.fromHtml that immediately returns an empty placeholder drawable and
 * downloads the real image in an AsyncTask. When a download finishes, the placeholder on the UI
 * thread takes the image's intrinsic size and starts drawing through it, and the host view is
 * re-laid out and invalidated. A failed download leaves the placeholder empty with its default
 * empty bounds.
 */
package me.melnedor.base.common.custom_view.html_textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;

public class NetworkImageGetter implements Html.ImageGetter {
    public View view;

    public NetworkImageGetter(View view, Context context) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Every img tag gets its own placeholder and task. The placeholder is the object fromHtml
        // embeds in the text.
        NetworkImageGetter.DeferredDrawable deferred = new NetworkImageGetter.DeferredDrawable();
        NetworkImageGetter.DownloadTask task = new NetworkImageGetter.DownloadTask(deferred);
        task.execute(new String[]{source});
        return deferred;
    }

    public class DownloadTask extends AsyncTask {
        public NetworkImageGetter.DeferredDrawable target;

        public DownloadTask(NetworkImageGetter.DeferredDrawable target) {
            this.target = target;
        }

        @Override
        public Object doInBackground(Object... args) {
            // execute was given a String[], so the varargs array casts back to it.
            String source = ((String[])args)[0];
            Drawable drawable;

            try {
                DefaultHttpClient client = new DefaultHttpClient();
                BasicHttpResponse response = (BasicHttpResponse)client.execute(new HttpGet(source));
                InputStream is = response.getEntity().getContent();
                // Any failure yields null: a network error, or an undecodable stream whose null
                // drawable throws NullPointerException at setBounds.
                drawable = Drawable.createFromStream(is, "src");
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 0, drawable.getIntrinsicHeight() + 0);
            } catch (Exception e) {
                drawable = null;
            }

            return drawable;
        }

        @Override
        public void onPostExecute(Object result) {
            Drawable realDrawable = (Drawable)result;
            if (realDrawable == null) {
                return;
            }
            // The placeholder is resized rather than replaced, because the text's image span
            // already holds this object.
            this.target.setBounds(0, 0, realDrawable.getIntrinsicWidth() + 0, realDrawable.getIntrinsicHeight() + 0);
            this.target.delegate = realDrawable;
            // Lay the text out again so the image gets its space, then redraw so the placeholder
            // paints the downloaded image.
            if (NetworkImageGetter.this.view instanceof TextView) {
                TextView textView = (TextView)NetworkImageGetter.this.view;
                textView.setText(textView.getText());
            }
            NetworkImageGetter.this.view.invalidate();
        }
    }

    /**
     * Draws nothing until delegate is set, then forwards each draw to it. The delegate's bounds
     * match the placeholder's, since both are set from the same intrinsic size.
     */
    public class DeferredDrawable extends BitmapDrawable {
        public Drawable delegate;

        public DeferredDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            if(NetworkImageGetter.DeferredDrawable.this.delegate != null) {
                NetworkImageGetter.DeferredDrawable.this.delegate.draw(canvas);
            }

        }
    }
}
