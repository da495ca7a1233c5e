/*
 * Concrete CrmCampaignAdapter that inflates cell_crm_campaigns into itself once and then assigns
 * the title, description, start and end date, and image view fields by id. The constructor
 * attaches this object to its own OnViewChangedNotifier. build calls onFinishInflate, and its
 * notify triggers onViewChanged, which does the lookups. Until that happens, every field the
 * parent's bind writes to is null.
 */
package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.R;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrmCampaignAdapter_
    extends CrmCampaignAdapter
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes inflation happen once. build calls onFinishInflate itself, and later calls skip
     * straight to the parent's version.
     */
    public boolean initialized = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CrmCampaignAdapter_(Context context) {
        super(context);
        init_();
    }

    public static CrmCampaignAdapter build(Context context) {
        CrmCampaignAdapter_ instance = new CrmCampaignAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // The layout id is fully qualified because the R imported at the top is a different
            // package's class.
            inflate(getContext(), me.melnedor.cbre.boulevard.R.layout.cell_crm_campaigns, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is switched to this object's notifier only while
        // registering, then restored, so the registration lands here alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = onViewChangedNotifier_;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ActivaPlayer player = ActivaPlayer_.instance;
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.title));
        descriptionText = ((TextView) hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.description));
        startDateText = ((TextView) hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.campaign_start_date));
        endDateText = ((TextView) hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.campaign_end_date));
        containerImage = ((ImageView) hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.containerImage));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

}
