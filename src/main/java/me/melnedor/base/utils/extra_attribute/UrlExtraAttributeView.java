/*
 * Shows a link highlight as a button row. The title goes on the main button, the secondary button
 * is underlined, and both use Fonts.typeface. A click on the secondary button passes the activity,
 * the value and the title to ScreenHelpers.N.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrezo.core.domain.model.ShopHighlight;

import me.melnedor.base.ui.ScreenHelpers;

import me.melnedor.base.utils.Fonts;

@SuppressLint("ViewConstructor")
public class UrlExtraAttributeView extends ButtonExtraAttributeView {
    public UrlExtraAttributeView(Context context, final ShopHighlight attribute, final FragmentActivity activity) {
        super(context, attribute);
        button.setText(attribute.title);
        // The secondary button gets no text here, so it keeps what extra_attribute_button gives
        // it. Its underline is added to the main button's paint flags, not to its own.
        moreButton.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        button.setTypeface(Fonts.typeface);
        moreButton.setTypeface(Fonts.typeface);

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenHelpers.N(activity, attribute.value, attribute.title, "");
            }
        });
    }
}
