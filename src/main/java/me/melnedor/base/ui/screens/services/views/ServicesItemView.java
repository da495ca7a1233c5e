/*
 * Draws one cell in a services list, either for a menu entry or for a campaign. bind chooses the
 * branch by whether menuEntry is non-null. Each branch sets the label, its colour, the VIP badge,
 * the background mask and the icon. Afterwards iconOnly decides whether the label is shown. The
 * view fields are assigned by the subclass after inflation, so bind must only run after that.
 */
package me.melnedor.base.ui.screens.services.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.CampaignTypeDomain;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.ui.entities.ServiceItem;
import me.melnedor.base.utils.Fonts;
import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.boulevard.R;

public class ServicesItemView extends BindableLinearLayout {
    public TextView serviceText;
    public TextView vipText;
    public RoundImageView backgroundImage;
    public ImageView serviceIcon;
    public RelativeLayout vipImageLayout;

    public ServicesItemView(Context context) {
        super(context);
    }

    public ServicesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServicesItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        // Returns 0. The cell's content is inflated by the subclass in onFinishInflate instead.
        return 0;
    }

    @Override
    public int getOrientation() {
        // Zero equals LinearLayout.HORIZONTAL.
        return 0;
    }

    @Override
    public void bind(Object item) {
        // Any item that is not a ServiceItem throws ClassCastException here.
        ServiceItem serviceItem = (ServiceItem) item;
        vipText.setTypeface(Fonts.defaultTypeface);
        serviceText.setTypeface(Fonts.defaultTypeface);
        if (serviceItem.menuEntry != null) {
            serviceText.setText(serviceItem.menuEntry.title);
            serviceText.setTextColor(getResources().getColor(R.color.colorText));

            // Menu entries always show the VIP layout and use the shadowed mask.
            vipImageLayout.setVisibility(VISIBLE);
            backgroundImage.setBackgroundResource(R.drawable.circle_mask_white_shadow);

            if (serviceItem.menuEntry.iconFile != null) {

                // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the
                // icon empty.
                Bitmap bitmap = BitmapFactory.decodeFile(serviceItem.menuEntry.iconFile.getPath());
                serviceIcon.setImageBitmap(bitmap);
                serviceIcon.setColorFilter(getResources().getColor(R.color.colorText));
            }

        } else {
            // When both menuEntry and campaign are null, only the iconOnly visibility below is
            // applied.
            if (serviceItem.campaign != null) {
                serviceText.setText(serviceItem.campaign.name);
                serviceText.setTextColor(getResources().getColor(R.color.white));

                // The badge is hidden first and shown again only for the SERVICEVIP type.
                vipImageLayout.setVisibility(GONE);

                if (serviceItem.campaign.type == CampaignTypeDomain.SERVICEVIP) {
                    vipImageLayout.setVisibility(VISIBLE);
                    serviceText.setTextColor(getResources().getColor(R.color.colorText));
                }

                // For example, a non-VIP campaign with iconOnly false gets the plain mask. A VIP
                // campaign, or any campaign with iconOnly true, gets the shadowed mask.
                if ((!serviceItem.iconOnly) && (serviceItem.campaign.type != CampaignTypeDomain.SERVICEVIP))
                    backgroundImage.setBackgroundResource(R.drawable.circle_mask_white);
                else
                    backgroundImage.setBackgroundResource(R.drawable.circle_mask_white_shadow);

                if (serviceItem.campaign.imageUrl != null) {
                    ImageLoader.loadImage(serviceIcon, serviceItem.campaign.imageUrl, null);
                }

                // The tint is applied even when no image URL is set.
                serviceIcon.setColorFilter(getResources().getColor(R.color.colorText));
            }
        }

        // Both branches set the visibility explicitly, so the label's state never depends on an
        // earlier bind.
        if (serviceItem.iconOnly) {
            serviceText.setVisibility(GONE);
        } else {
            serviceText.setVisibility(VISIBLE);
        }
    }
}
