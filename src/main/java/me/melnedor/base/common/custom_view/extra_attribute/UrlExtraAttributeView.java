/*
 * Shows a URL attribute as a button captioned with its value. A tap starts WebviewActivity from
 * the view's context, passing the label, the value and an empty string to
 * WebviewActivity.createIntent.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zenrezo.core.domain.model.ExtraAttribute;

import me.melnedor.base.webview.WebviewActivity;

@SuppressLint("ViewConstructor")
public class UrlExtraAttributeView extends ButtonExtraAttributeView {

    public UrlExtraAttributeView(Context context, ExtraAttribute attribute) {
        super(context, attribute);

        this.button.setText(attribute.value);
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is read from the view when the tap happens, so the activity starts
                // from whatever context built this view.
                UrlExtraAttributeView.this.getContext().startActivity(WebviewActivity.createIntent(UrlExtraAttributeView.this.getContext(), UrlExtraAttributeView.this.attribute.label, UrlExtraAttributeView.this.attribute.value, ""));
            }
        });
    }
}
