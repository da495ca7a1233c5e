/*
 * Shows an address highlight as a button row. The main button shows the title, and the secondary
 * button is underlined and labelled from the extra_attribute_address_go string. Clicking the
 * secondary button passes the highlight's value to Fonts.openMap.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.zenrezo.core.domain.model.ShopHighlight;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

@SuppressLint("ViewConstructor")
public class AddressExtraAttributeView extends ButtonExtraAttributeView {

    public AddressExtraAttributeView(Context context, ShopHighlight attribute) {
        super(context, attribute);
        button.setText(attribute.title);

        moreButton.setText(context.getResources().getString(R.string.extra_attribute_address_go));
        moreButton.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        moreButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Reads the public attribute field at click time, so any value assigned to it
                // after construction is the one used.
                Fonts.openMap(getContext(), AddressExtraAttributeView.this.attribute.value);
            }
        });
    }

}
