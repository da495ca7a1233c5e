/*
 * Renders a campaign's stamp grid without a backing list: the item count is the number of stamps,
 * and each cell is drawn from its position alone. Cells below the redeemed count show the redeemed
 * image, and the rest show a tinted not-redeemed image. The last cell also gets the award label.
 */
package me.melnedor.base.campaign.stamp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.melnedor.cbre.boulevard.R;

public class StampGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public int itemCount;
    public int redeemedCount;


    public StampGridAdapter(Context context, int itemCount, int redeemedCount) {
        inflater = LayoutInflater.from(context);
        this.itemCount = itemCount;
        this.redeemedCount = redeemedCount;
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StampViewHolder stampHolder = (StampViewHolder) viewHolder;
        // Positions are zero-based, so the labels run from 1 to itemCount.
        stampHolder.stampNumber.setText(String.valueOf(position + 1));

        // With itemCount 6, only position 5 gets the award text.
        if (position == itemCount - 1)
            stampHolder.stampAward.setText(R.string.campaign_award);
        // With redeemedCount 4, positions 0 to 3 count as redeemed.
        if (position < redeemedCount)
            stampHolder.stampImage.setImageResource(R.drawable.sello_redeem);
        else {
            stampHolder.stampImage.setImageResource(R.drawable.sello_not_redeem);
            // The tint applies only to not-redeemed cells, which greys them against the redeemed
            // ones.
            stampHolder.stampImage.setColorFilter(stampHolder.stampImage.getResources().getColor(R.color.main_soft_transparency_80));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_item, parent, false);
        return new StampViewHolder(view);
    }

    /**
     * Holds the image, number and award views, looked up once for each inflated cell so binding
     * does not search again.
     */
    public class StampViewHolder extends RecyclerView.ViewHolder {
        public ImageView stampImage;
        public TextView stampNumber;
        public TextView stampAward;


        public StampViewHolder(View itemView) {
            super(itemView);
            stampImage = (ImageView) itemView.findViewById(R.id.grid_item_iv);
            stampNumber = (TextView) itemView.findViewById(R.id.stamp_number);
            stampAward = (TextView) itemView.findViewById(R.id.stamp_award);
        }
    }
}
