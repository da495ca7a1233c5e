/*
 * Resolves an img src as a drawable resource name, looking first in the app's own package and then
 * among the platform's android drawables. It returns the drawable sized to its intrinsic
 * dimensions, or logs an error and returns null when neither package has it.
 */
package me.melnedor.base.common.custom_view.html_textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

public class ResourceImageGetter implements Html.ImageGetter {
    public Context context;

    public ResourceImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = context.getResources().getIdentifier(source, "drawable", context.getPackageName());
        // getIdentifier returns 0 when nothing matches. For example, a src of "ic_menu" missing
        // from the app falls back to android:drawable/ic_menu.
        if(id == 0) {
            id = context.getResources().getIdentifier(source, "drawable", "android");
        }

        if(id == 0) {
            Log.e("HtmlTextView", "source could not be found: " + source);
            // When the getter returns null, Html.fromHtml shows its own default image in place of
            // this one.
            return null;
        } else {
            Drawable d = context.getResources().getDrawable(id);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }
}
