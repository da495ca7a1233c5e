/*
 * Shows an address attribute as a button captioned with the attribute's value. Tapping it builds a
 * geo URI that searches for the URL-encoded label, and starts whichever activity handles
 * ACTION_VIEW for that URI. The button already exists once the ButtonExtraAttributeView
 * constructor returns.
 */
package me.melnedor.base.common.custom_view.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrezo.core.domain.model.ExtraAttribute;

@SuppressLint("ViewConstructor")
public class AddressExtraAttributeView extends ButtonExtraAttributeView {
    public AddressExtraAttributeView(Context context, ExtraAttribute attribute) {
        super(context, attribute);
        this.button.setText(attribute.value);
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context viewContext = AddressExtraAttributeView.this.getContext();

                // geo:0,0?q= asks for a search by query text rather than fixed coordinates.
                // Uri.encode escapes spaces and punctuation, so "Main St 5" becomes
                // "Main%20St%205". The label, not the caption, is the search text.
                String geoUriString = String.format("geo:0,0?q=%s", Uri.encode(AddressExtraAttributeView.this.attribute.label));

                Uri geoUri = Uri.parse(geoUriString);
                Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
                viewContext.startActivity(intent);
            }
        });
    }
}
