/*
 * Binds one shop record into a list cell: bind receives a ShopModel and stores it in shop, where
 * the click listeners set up by ShopAdapter_ read it. It then fills the name, image, phone, email
 * and address views. The news, web, WhatsApp and map buttons are shown or hidden from the shop's
 * data and resource flags, and the weight sums of the containing layouts are rebuilt to match.
 * Categories go into a nested two-column grid with its own adapter. The view fields stay null
 * until ShopAdapter_ inflates the layout, so bind must run after that.
 */
package me.melnedor.base.ui.screens.shops.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.ShopCategory;
import com.zenrezo.core.domain.model.ShopHighlight;
import com.zenrezo.core.domain.model.ShopModel;

import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder;
import io.nlopez.smartadapters.utils.Mapper;
import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.ui.commonviews.adapter.CategoryView_;
import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ShopAdapter extends BindableLinearLayout
        implements com.like.c_2, com.like.b_2 {

    public TextView expandClickView;
    public TextView nameText;
    public TextView addressText;
    public TextView phoneText;
    public TextView emailText;

    public TextView newsTitleText;
    public TextView webTitleText;
    public TextView mapTitleText;
    public TextView whatsappTitleText;

    public LinearLayout infoDataLayout;
    public LinearLayout containerIconsLayout;

    public LinearLayout newsLayout;
    public LinearLayout webLayout;
    public LinearLayout mapLayout;
    public LinearLayout whatsappLayout;


    public ImageView storeImage;

    public RecyclerView categoriesView;
    public ExpandableLayout expandableLayout;

    public DefaultBindableLayoutBuilder itemBuilder;
    public RecyclerMultiAdapter categoriesAdapter;
    public ShopModel shop;


    public ShopAdapter(Context context) {
        super(context);
    }

    public ShopAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    public int getLayoutId() {
        // The cell layout is inflated by ShopAdapter_.onFinishInflate from R.layout.cell_shop, not
        // from this value.
        return 0;
    }

    @Override
    public void bind(Object o) {
        final ShopModel shop = (ShopModel) o;
        this.shop = shop;

        nameText.setTypeface(Fonts.title);
        addressText.setTypeface(Fonts.regular);
        phoneText.setTypeface(Fonts.regular);
        emailText.setTypeface(Fonts.regular);
        newsTitleText.setTypeface(Fonts.regular);
        webTitleText.setTypeface(Fonts.regular);
        mapTitleText.setTypeface(Fonts.regular);
        whatsappTitleText.setTypeface(Fonts.regular);

        ImageLoader.load(storeImage, shop.image, null);

        nameText.setText(shop.name);
        // Hidden first so a shop without a matching highlight shows no address; only the highlight
        // loop below makes it visible again.
        addressText.setVisibility(GONE);

        phoneText.setText(shop.phone);
        phoneText.setPaintFlags(phoneText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Reset to VISIBLE because an earlier bind on this view may have hidden it below; the same
        // applies to emailText.
        phoneText.setVisibility(VISIBLE);

        emailText.setText(shop.email);
        emailText.setPaintFlags(emailText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emailText.setVisibility(VISIBLE);

        // The checks read the TextView text, not the model, so a null phone or email counts as
        // missing because setText shows it as empty. With both present the weight sum is 4. With
        // one present it is 2 and the empty view is hidden. With neither, the whole row is hidden.
        if (phoneText.getText().length() == 0 && emailText.getText().length() == 0) {
            infoDataLayout.setVisibility(GONE);
        } else {
            infoDataLayout.setVisibility(VISIBLE);

            if (phoneText.getText().length() == 0) {
                phoneText.setVisibility(GONE);
                infoDataLayout.setWeightSum(2f);
            } else {
                if (emailText.getText().length() == 0) {
                    emailText.setVisibility(GONE);
                    infoDataLayout.setWeightSum(2f);
                } else {
                    infoDataLayout.setWeightSum(4f);
                }
            }
        }

        // Each flag is true when its button must be hidden: news when newsCount is 0, web and
        // WhatsApp when the string is null or empty, and map when the modules_map resource is
        // false.
        final boolean news = (shop.newsCount == 0L);
        final boolean web = (shop.web == null || shop.web.length() == 0);
        final boolean whatsapp = (shop.whatsapp == null || shop.whatsapp.length() == 0);
        final boolean map = !getResources().getBoolean(R.bool.modules_map);

        // The icon weight sum is rebuilt from scratch on each bind. News sets the base to 0 or 2,
        // and each later visible button adds 2. For example, news, WhatsApp and map visible
        // without web gives 2 + 2 + 2 = 6.
        if (news) {
            newsLayout.setVisibility(GONE);
            containerIconsLayout.setWeightSum(0f);
        } else {
            newsLayout.setVisibility(VISIBLE);
            containerIconsLayout.setWeightSum(2f);
        }

        if (web) {
            webLayout.setVisibility(GONE);
            containerIconsLayout.setWeightSum(containerIconsLayout.getWeightSum());
        } else {
            webLayout.setVisibility(VISIBLE);
            containerIconsLayout.setWeightSum(containerIconsLayout.getWeightSum() + 2f);
        }

        if (whatsapp) {
            whatsappLayout.setVisibility(GONE);
            containerIconsLayout.setWeightSum(containerIconsLayout.getWeightSum());
        } else {
            whatsappLayout.setVisibility(VISIBLE);
            containerIconsLayout.setWeightSum(containerIconsLayout.getWeightSum() + 2f);
        }

        // The map button is also hidden when modules_map_xanadu is true, even if modules_map
        // allows it.
        if (map || getResources().getBoolean(R.bool.modules_map_xanadu)) {
            mapLayout.setVisibility(GONE);
            containerIconsLayout.setWeightSum(containerIconsLayout.getWeightSum());
        } else {
            mapLayout.setVisibility(VISIBLE);
            containerIconsLayout.setWeightSum(containerIconsLayout.getWeightSum() + 2f);
        }

        // This test uses only the map flag and not the modules_map_xanadu check above, so that
        // resource does not affect the row's visibility.
        if (news && web && whatsapp && map) {
            containerIconsLayout.setVisibility(GONE);
        } else {
            containerIconsLayout.setVisibility(VISIBLE);
        }

        // Every highlight with type ordinal 3 overwrites the address text, so the last such
        // highlight in the list wins.
        if (shop.highlights != null && !shop.highlights.isEmpty()) {
            for (ShopHighlight highlight : shop.highlights) {
                // the fourth highlight type fills the address line
                if (highlight.type.ordinal() != 3) {
                    continue;
                }
                addressText.setVisibility(VISIBLE);
                addressText.setText(highlight.text);
            }
        }

        // A new builder, mapper and adapter are made on every bind, so the nested grid never keeps
        // categories from a previously bound shop.
        itemBuilder = new DefaultBindableLayoutBuilder();

        List<ShopCategory> items = shop.categories;

        // registers CategoryView_ as the cell view for ShopCategory items
        Mapper mapper = new Mapper();
        if (mapper.a.containsKey(ShopCategory.class)) {
            ArrayList vClasses = new ArrayList();
            vClasses.addAll(mapper.a.get(ShopCategory.class));
            vClasses.add(CategoryView_.class);
            mapper.a.put(ShopCategory.class, vClasses);
        } else {
            ArrayList vClasses = new ArrayList();
            vClasses.add(CategoryView_.class);
            mapper.a.put(ShopCategory.class, vClasses);
        }

        // type is b's size before the insert, so it is the next unused integer key in b; the same
        // number is stored against CategoryView_ in c.
        int type = mapper.b.size();

        mapper.b.put(type, CategoryView_.class);

        mapper.c.put(CategoryView_.class, type);

        categoriesAdapter = new RecyclerMultiAdapter(mapper, items, itemBuilder);
        categoriesAdapter.f = null;

        // Two columns; the span of each cell comes from CategorySpanSizeLookup, which is built
        // with this view and the bound shop.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.N = new CategorySpanSizeLookup(this, shop);

        categoriesView.setLayoutManager(layoutManager);
        categoriesView.setHasFixedSize(true);
        categoriesView.setAdapter(categoriesAdapter);

        // Collapses without animation, because the second argument is false, so each bind starts
        // with the section closed.
        expandableLayout.setExpanded(false, false);
        expandableLayout.setOnExpansionUpdateListener(new ShopExpansionListener(this));
    }
}
