/*
 * Builds a ProposalAdapter view in code: build creates the instance and calls onFinishInflate,
 * which inflates cell_proposal into it once and then calls viewInjector.a with it. n looks up each
 * view by id, stores it in the parent class fields that b uses, and attaches click listeners. The
 * expand button toggles the content panel, and the like and dislike buttons call setLike and
 * setDisLike. The event, calendar, share, phone, WhatsApp and email images pass codes 7 to 12 to
 * d. Views missing from the layout stay null and get no listener.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;
import me.melnedor.cbre.boulevard.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ProposalAdapter_ extends ProposalAdapter implements org.androidannotations.api.view.a_2, org.androidannotations.api.view.b_2 {
    /**
     * Guards onFinishInflate so the layout is inflated only once, even if the method is called
     * more than once.
     */
    public boolean inflated = false;

    /**
     * One per view; the constructor installs it as the static c_2.b value only while this view is
     * passed to c_2.b, and onFinishInflate passes the inflated view to it.
     */
    public final org.androidannotations.api.view.c_2 viewInjector = new org.androidannotations.api.view.c_2();

    public ProposalAdapter_(Context context) {
        super(context);
        // Register this view with its own notifier, then restore the previous one
        org.androidannotations.api.view.c_2 previousNotifier = org.androidannotations.api.view.c_2.b;
        org.androidannotations.api.view.c_2.b = viewInjector;
        org.androidannotations.api.view.c_2.b(this);
        ActivaPlayer player = ActivaPlayer_.instance;
        org.androidannotations.api.view.c_2.b = previousNotifier;
    }

    /**
     * A view created in code does not get onFinishInflate from layout inflation, so build calls it
     * directly to add the children.
     */
    public static ProposalAdapter build(Context context) {
        ProposalAdapter_ i = new ProposalAdapter_(context);
        i.onFinishInflate();
        return i;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // With this as the root, the children of cell_proposal are added directly to this
            // LinearLayout; inflation comes before viewInjector.a so the ids can be found.
            LinearLayout.inflate(getContext(), R.layout.cell_proposal, this);
            viewInjector.a(this);
        }
        // The superclass hook runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T i(int id) {
        // Lookup used by n: the result is cast to whatever type the caller expects, so a layout
        // view of another type fails with a ClassCastException at the assignment.
        return findViewById(id);
    }

    @Override
    public void n(org.androidannotations.api.view.a_2 hasViews) {
        this.expandButton = (TextView) hasViews.i(R.id.proposalExpandClick);
        this.phoneTitle = (TextView) hasViews.i(R.id.promotionsPhoneTitle);
        this.emailTitle = (TextView) hasViews.i(R.id.promotionEmailTitle);
        this.shareTitle = (TextView) hasViews.i(R.id.promotionShareTitle);
        this.whatsappTitle = (TextView) hasViews.i(R.id.promotionWhatsappTitle);
        this.calendarTitle = (TextView) hasViews.i(R.id.promotionsCalendarTitle);
        this.eventImage = (ImageView) hasViews.i(R.id.eventImage);
        this.nameText = (TextView) hasViews.i(R.id.proposalNameText);
        this.likeButton = (ImageView) hasViews.i(R.id.like);
        this.dislikeButton = (ImageView) hasViews.i(R.id.dislike);
        this.centerNameText = (TextView) hasViews.i(R.id.name);
        this.dateToText = (TextView) hasViews.i(R.id.dateTextTo);
        this.dateEndText = (TextView) hasViews.i(R.id.dateTextEnd);
        this.dateFromText = (TextView) hasViews.i(R.id.dateTextFrom);
        this.dateStartText = (TextView) hasViews.i(R.id.dateTextStart);
        this.descriptionText = (TextView) hasViews.i(R.id.description);
        this.contentPanel = (ExpandableLayout) hasViews.i(R.id.contentEventPanel);
        this.phoneContainer = (LinearLayout) hasViews.i(R.id.promotionsPhone);
        this.emailContainer = (LinearLayout) hasViews.i(R.id.promotionsEmail);
        this.shareContainer = (LinearLayout) hasViews.i(R.id.promotionsShare);
        this.whatsappContainer = (LinearLayout) hasViews.i(R.id.promotionsWhatsapp);
        this.calendarContainer = (LinearLayout) hasViews.i(R.id.promotionsCalendar);
        this.iconsContainer = (LinearLayout) hasViews.i(R.id.containerIcons);
        this.calendarImage = (ImageView) hasViews.i(R.id.promotionsCalendarImage);
        this.shareImage = (ImageView) hasViews.i(R.id.promotionShareImage);
        this.phoneImage = (ImageView) hasViews.i(R.id.promotionPhoneImage);
        View emailImageView = hasViews.i(R.id.promotionEmailImage);
        View whatsappImageView = hasViews.i(R.id.promotionWhatsappImage);
        TextView expandButtonView = this.expandButton;
        if (expandButtonView != null) {
            // Toggles with animation, based on the current contentPanel.a() value; the button
            // label is updated by the expansion listener set in b.
            expandButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter adapter = ProposalAdapter_.this;
                    if (adapter.contentPanel.a()) {
                        adapter.contentPanel.setExpanded(false, true);
                    } else {
                        adapter.contentPanel.setExpanded(true, true);
                    }
                }
            });
        }
        // Click codes passed to d: 7 event image, 8 calendar, 9 share, 10 phone, 11 WhatsApp, 12
        // email; like and dislike use 5 and 6 through setLike and setDisLike.
        ImageView eventImageView = this.eventImage;
        if (eventImageView != null) {
            eventImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.d(7);
                }
            });
        }
        ImageView likeButtonView = this.likeButton;
        if (likeButtonView != null) {
            // b replaces this listener on each bind with one that calls the same method, so a
            // click reaches setLike either way; the dislike button works the same way.
            likeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.setLike();
                }
            });
        }
        ImageView dislikeButtonView = this.dislikeButton;
        if (dislikeButtonView != null) {
            dislikeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.setDisLike();
                }
            });
        }
        if (emailImageView != null) {
            emailImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.d(12);
                }
            });
        }
        ImageView calendarImageView = this.calendarImage;
        if (calendarImageView != null) {
            calendarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.d(8);
                }
            });
        }
        ImageView shareImageView = this.shareImage;
        if (shareImageView != null) {
            shareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.d(9);
                }
            });
        }
        ImageView phoneImageView = this.phoneImage;
        if (phoneImageView != null) {
            phoneImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.d(10);
                }
            });
        }
        if (whatsappImageView != null) {
            whatsappImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProposalAdapter_.this.d(11);
                }
            });
        }
    }
}
