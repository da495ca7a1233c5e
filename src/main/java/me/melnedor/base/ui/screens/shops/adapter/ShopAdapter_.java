/*
 * Inflates the shop cell and connects its views for ShopAdapter. Each constructor calls
 * initAnnotations, which makes this instance's notifier current only long enough to register the
 * view on it, then restores the previous one. onFinishInflate inflates R.layout.cell_shop into
 * this view once and fires the notifier. It runs when the framework finishes XML inflation, or
 * when build calls it directly. The notifier then runs onViewChanged, which looks up every field
 * that ShopAdapter.bind uses and attaches click listeners. Those listeners read shop when tapped,
 * so they act on whatever bind last stored.
 */
package me.melnedor.base.ui.screens.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.domain.model.ShopModel;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;
import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopAdapter_ extends ShopAdapter
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added only once, even if both build and the
     * framework call it.
     */
    public boolean alreadyInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ShopAdapter_(Context context) {
        super(context);
        initAnnotations();
    }

    public ShopAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public ShopAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnnotations();
    }

    public final void initAnnotations() {
        // registerOnViewChangedListener attaches to whichever notifier is current, so viewNotifier
        // is put in place first and the caller's notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ActivaPlayer player = ActivaPlayer_.instance;
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * No XML inflation happens when the view is created from code, so build calls onFinishInflate
     * itself to make the views exist before bind.
     */
    public static ShopAdapter build(Context context) {
        ShopAdapter_ instance = new ShopAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // The children of cell_shop are attached directly under this LinearLayout;
            // notifyViewChanged then runs onViewChanged with this view as the finder.
            inflate(getContext(), R.layout.cell_shop, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        expandClickView = ((TextView) finder.internalFindViewById(R.id.expandClick));
        nameText = ((TextView) finder.internalFindViewById(R.id.name));
        addressText = ((TextView) finder.internalFindViewById(R.id.address));
        phoneText = ((TextView) finder.internalFindViewById(R.id.phone));
        emailText = ((TextView) finder.internalFindViewById(R.id.email));
        newsTitleText = ((TextView) finder.internalFindViewById(R.id.newsTitle));
        webTitleText = ((TextView) finder.internalFindViewById(R.id.webTitle));
        mapTitleText = ((TextView) finder.internalFindViewById(R.id.mapTitle));
        whatsappTitleText = ((TextView) finder.internalFindViewById(R.id.whatsappTitle));
        infoDataLayout = ((LinearLayout) finder.internalFindViewById(R.id.infoDataShop));
        containerIconsLayout = ((LinearLayout) finder.internalFindViewById(R.id.containerIcons));
        newsLayout = ((LinearLayout) finder.internalFindViewById(R.id.news));
        webLayout = ((LinearLayout) finder.internalFindViewById(R.id.web));
        mapLayout = ((LinearLayout) finder.internalFindViewById(R.id.map));
        whatsappLayout = ((LinearLayout) finder.internalFindViewById(R.id.whatsapp));
        storeImage = ((ImageView) finder.internalFindViewById(R.id.storeImage));
        expandableLayout = (ExpandableLayout) finder.internalFindViewById(com.appsflyer.R.id.contentPanel);
        categoriesView = ((RecyclerView) finder.internalFindViewById(R.id.categoriesView));
        // The header is needed only for its click listener, so it is kept in a local variable
        // rather than a field.
        View header = finder.internalFindViewById(R.id.header);

        // Each listener is attached only when the inflated layout contains that id; a missing view
        // leaves its field null and gets no listener.
        if (expandClickView != null) {
            expandClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopAdapter adapter = ShopAdapter_.this;
                    // Toggles the section with animation, unlike the instant collapse done in
                    // bind.
                    if (adapter.expandableLayout.isExpanded()) {
                        adapter.expandableLayout.setExpanded(false, true);
                    } else {
                        adapter.expandableLayout.setExpanded(true, true);
                    }
                }
            });
        }

        if (phoneText != null) {
            phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity or this cast throws; the phone number comes
                    // from the shop bound at tap time.
                    Fonts.callPhone((Activity) ShopAdapter_.this.getContext(), ShopAdapter_.this.getContext(), ShopAdapter_.this.shop.phone);
                }
            });
        }

        if (emailText != null) {
            emailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = ShopAdapter_.this.shop.email;
                    // Mail is sent only for a non-empty address, so a tap on an empty email does
                    // nothing.
                    if (email != null && email.length() > 0) {
                        Context context = (Activity) ShopAdapter_.this.getContext();
                        Fonts.sendEmail(context, context.getString(R.string.intent_send_email_title), ShopAdapter_.this.shop.email);
                    }
                }
            });
        }

        if (newsLayout != null) {
            newsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The runnable runs 200 ms after the tap on a Handler tied to the current
                    // thread's Looper, which is the UI thread for click callbacks.
                    new Handler().postDelayed(new NewsClickRunnable(ShopAdapter_.this), 200L);
                }
            });
        }

        if (webLayout != null) {
            webLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a FragmentActivity context; the shop's web address and name are passed
                    // along with an empty string.
                    FragmentActivity context = (FragmentActivity) ShopAdapter_.this.getContext();
                    ShopModel shop = ShopAdapter_.this.shop;
                    me.melnedor.base.ui.ScreenHelpers.N(context, shop.web, shop.name, "");
                }
            });
        }

        if (mapLayout != null) {
            mapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a FragmentActivity context; null is passed together with the shop's
                    // location.
                    me.melnedor.base.ui.ScreenHelpers.F((FragmentActivity) ShopAdapter_.this.getContext(), null, ShopAdapter_.this.shop.location);
                }
            });
        }

        if (whatsappLayout != null) {
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity context = (Activity) ShopAdapter_.this.getContext();
                    ShopModel shop = ShopAdapter_.this.shop;
                    // Passes the WhatsApp number and message stored on the currently bound shop.
                    Fonts.openWhatsapp(context, shop.whatsapp, shop.whatsappMessage);
                }
            });
        }

        if (header != null) {
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A header tap is not handled here; it is reported through notifyItemAction
                    // with action code 5.
                    ShopAdapter_.this.notifyItemAction(5);
                }
            });
        }
    }
}
