/*
 * List cell for one loyalty stamp. It shows the stamp's one-based number and picks the stamp image
 * and tint from the redeemed and reward flags. The view fields are assigned by the subclass after
 * it inflates the layout.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.utils.Fonts;
import me.melnedor.base.utils.LoyaltyStamp;
import me.melnedor.cbre.boulevard.R;

public class LoyaltyCardAdapter extends BindableLinearLayout<LoyaltyStamp> {
    public ImageView stampImage;
    public TextView stampRewardText;
    public TextView stampNumberText;

    public LoyaltyCardAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(LoyaltyStamp loyaltyStamp) {
        stampNumberText.setTypeface(Fonts.regular);
        // index is zero-based, so the stamp at index 0 shows "1" and the one at index 9 shows
        // "10".
        stampNumberText.setText(String.valueOf(loyaltyStamp.index+1));

        // There are three cases. A redeemed non-reward stamp shows the redeemed image with no
        // tint. An unredeemed non-reward stamp shows the other image tinted white. Every reward
        // stamp, redeemed or not, shows the unredeemed image tinted white plus the award label.
        if(loyaltyStamp.redeemed && !loyaltyStamp.reward){
            stampImage.setImageResource(R.drawable.sello_redeem);
            // The filter is cleared because a recycled cell may still carry the white tint from
            // the stamp it showed before.
            stampImage.clearColorFilter();
        }else if(!loyaltyStamp.redeemed && !loyaltyStamp.reward){
            stampImage.setImageResource(R.drawable.sello_not_redeem);
            stampImage.setColorFilter(getResources().getColor(R.color.white));
        }else{
            stampImage.setImageResource(R.drawable.sello_not_redeem);
            stampImage.setColorFilter(getResources().getColor(R.color.white));
            stampRewardText.setText(getResources().getString(R.string.campaign_award));
            stampRewardText.setTypeface(Fonts.regular);
        }
    }

    // The layout is inflated by the generated subclass.
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
