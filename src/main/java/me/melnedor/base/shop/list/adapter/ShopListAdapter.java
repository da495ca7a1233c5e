/*
 * Turns a shop list into a flat RecyclerView item list in which String items are letter headers
 * and Shop items are rows. The constructor builds that list once. getItemViewType maps Strings to
 * type 0 and shops to type 1, onCreateViewHolder inflates a header or a ShopRowView row by that
 * type, and onBindViewHolder casts the item at each position to match.
 */
package me.melnedor.base.shop.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScroller;
import com.zenrezo.core.domain.model.Shop;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.cbre.boulevard.R;

public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {

    /**
     * Initials that already have a header, in first-seen order.
     */
    public List<String> headerLetters = new ArrayList<>();
    public List<Object> items = new ArrayList<>();

    public ShopListAdapter(List<Shop> shopList) {
    	
    	// Each new initial letter is inserted as a header item before its first shop
    	for(Shop shop : shopList) {

    	    String name = shop.name;

        	// Shops with a null or empty name get neither a header nor a row, so they are left out
        	// of the list entirely.
        	if(name != null && name.length() > 0) {
        		String letter = String.valueOf(name.charAt(0));
    
        		// A header is added only the first time an initial appears, so the input must
        		// already be grouped by initial. For Apple, Bee, Ant the items are "A", Apple,
        		// "B", Bee, Ant, which puts Ant under the B header. The check is case sensitive,
        		// so "a" and "A" get separate headers.
        		if(!headerLetters.contains(letter)) {
        			headerLetters.add(letter);

        			items.add(letter);
        		}

        		items.add(shop);
        	}
    	}
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View view = inflater.inflate(R.layout.generic_listview_header, viewGroup, false);

            return new HeaderViewHolder(view);
        } else {
            // Each row holder owns its own ShopRowView, which keeps the child views and the
            // currently bound shop.
            ShopRowView rowView = new ShopRowView();

            View rowLayoutView = rowView.createView(viewGroup.getContext(), viewGroup);

            return new ShopViewHolder(rowLayoutView, rowView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The holder type follows getItemViewType, so the cast of the item always matches the
        // holder.
        if(viewHolder instanceof ShopViewHolder) {

            ShopViewHolder holder = (ShopViewHolder) viewHolder;
            Shop shop = (Shop) items.get(position);

            holder.row.bind(shop);
        } else {

            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            String letter = (String) items.get(position);

            holder.headerText.setText(letter);
        }
    }

    @Override
    public int getItemViewType(int position) {

        Object item = items.get(position);

        return item instanceof String ? 0: 1;
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {

        public ShopRowView row;

        public ShopViewHolder(View itemView, ShopRowView row) {
            super(itemView);

            this.row = row;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.header_text);
        }
    }
}
