/*
 * Binds one Proposal to a reused list row. createView inflates the layout once and caches its
 * child views in fields, and bind then fills them for whichever proposal the row shows now. The
 * holder owns a ProposalActionPresenter whose row points back to it. bind stores the proposal in
 * that presenter, and every click listener reads presenter.proposal when clicked, so a recycled
 * row acts on its latest proposal. createView must run before bind, because bind writes to the
 * cached views.
 */
package me.melnedor.base.proposal.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.ProposalTypeDomain;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.TimeUtils;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.base.proposal.ProposalDetailsActivity;
import me.melnedor.cbre.boulevard.R;

public class ProposalRowHolder extends ItemViewBinder implements RowView {
    public ImageView image;
    public TextView title;
    public ImageView featuredMark;
    public TextView shopName;
    public TextView eventDates;
    public ImageButton phoneButton;
    public ImageButton emailButton;
    public ImageButton urlButton;

    public ProposalActionPresenter presenter = new ProposalActionPresenter(this);

    @Override
    public void bind(Object object) {
        Proposal proposal = (Proposal) object;
        presenter.proposal = proposal;
        // presenter.row is this holder, so row and this are the same object here.
        ProposalRowHolder row = (ProposalRowHolder) presenter.row;
        row.title.setText(proposal.name);
        AppHelpers.loadImage(row.image, proposal.thumbnailUrl, false, null);

        String dates = null;
        // Only sponsored proposals show a validity range, and validFrom and validTo must be
        // non-null for them; for other proposals dates stays null and the view is hidden.
        if (proposal.sponsored) {
            final long validFrom = proposal.validFrom.getTime();
            final long validTo = proposal.validTo.getTime();
            final String fromDate = org.joda.time.format.DateTimeFormat.shortDate().withLocale(ActivaPlayer.getAppLocale()).print(validFrom);
            final String fromTime = org.joda.time.format.DateTimeFormat.shortTime().withLocale(ActivaPlayer.getAppLocale()).print(validFrom);

            // Dates and times use Joda's short formats in the app locale, so a range spanning two
            // days reads as start date, start time, a dash, end date and end time.
            dates = fromDate + " " + fromTime + " - ";

            // On a single day only the end time is shown
            if (TimeUtils.isSameDay(proposal.validFrom, proposal.validTo)) {
                final String toTime = org.joda.time.format.DateTimeFormat.shortTime().withLocale(ActivaPlayer.getAppLocale()).print(validTo);
                dates += toTime;
            } else {
                final String toDate = org.joda.time.format.DateTimeFormat.shortDate().withLocale(ActivaPlayer.getAppLocale()).print(validTo);
                final String toTime = org.joda.time.format.DateTimeFormat.shortTime().withLocale(ActivaPlayer.getAppLocale()).print(validTo);
                dates += toDate + " " + toTime;
            }
        }

        // Visibility is set in both branches because the row may have been recycled from a
        // sponsored proposal that showed dates.
        if (dates != null) {
            row.eventDates.setText(dates);
            row.eventDates.setVisibility(View.VISIBLE);
        } else {
            row.eventDates.setVisibility(View.GONE);
        }

        if (proposal.proposalType == ProposalTypeDomain.CENTER) {
            row.shopName.setText(row.getContext().getResources().getString(R.string.center_name));
            row.phoneButton.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind, and it replaces the one from an earlier
            // bind since a View keeps a single click listener.
            row.phoneButton.setOnClickListener(new CenterPhoneListener(row));
            row.setEmailVisible(false);
        } else {
            row.shopName.setText(proposal.shop.name);

            // The phone button shows only when the shop phone is non-empty; TextUtils.isEmpty
            // treats null and an empty string alike.
            final boolean phoneVisible = !TextUtils.isEmpty(proposal.shop.phone);
            if (phoneVisible) {
                row.phoneButton.setVisibility(View.VISIBLE);
                row.phoneButton.setOnClickListener(new PhoneListener(row));
            } else {
                // A listener from a previous bind may remain attached, but a GONE button receives
                // no clicks.
                row.phoneButton.setVisibility(View.GONE);
            }

            final boolean emailVisible = !TextUtils.isEmpty(proposal.shop.email);
            row.setEmailVisible(emailVisible);
        }

        // The URL button is hidden for every proposal.
        row.urlButton.setVisibility(View.GONE);

        // The mark shows when the proposal is highlighted or has a non-empty imageUrl; for
        // example, highlighted false with an imageUrl set still shows it.
        final boolean featured = proposal.highlighted || !TextUtils.isEmpty(proposal.imageUrl);
        row.featuredMark.setVisibility(featured ? View.VISIBLE : View.GONE);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The context must be an Activity, since the layout inflater is taken from it.
        Activity activity = (Activity) context;
        View view = activity.getLayoutInflater().inflate(R.layout.proposal_row, parent, false);

        // Opens the details screen of the bound proposal
        final View.OnClickListener showDetailsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The proposal is read at click time, so the details screen opens for whichever
                // proposal was bound last.
                long proposalId = presenter.proposal.id;
                ItemViewBinder binder = (ProposalRowHolder) presenter.row;
                ActivityNavigator navigator = binder.getNavigator();
                Intent intent = ProposalDetailsActivity.createIntent(binder.getContext(), proposalId);
                // Details start for a result with request code 1 from the navigator's activity,
                // which receives that result.
                navigator.getActivity().startActivityForResult(intent, 1);
            }
        };

        LinearLayout infoContainer = (LinearLayout) view.findViewById(R.id.proposal_row_info_container);
        // The info container and the more-info text share this listener; the phone and email
        // buttons get their own listeners in bind.
        infoContainer.setOnClickListener(showDetailsListener);

        image = (ImageView) view.findViewById(R.id.proposal_row_image);
        featuredMark = (ImageView) view.findViewById(R.id.proposal_row_featured_mark);
        shopName = (TextView) view.findViewById(R.id.proposal_row_shop_name);
        title = (TextView) view.findViewById(R.id.proposal_row_title);
        eventDates = (TextView) view.findViewById(R.id.proposal_row_event_dates);
        phoneButton = (ImageButton) view.findViewById(R.id.proposal_row_phone_button);
        emailButton = (ImageButton) view.findViewById(R.id.proposal_row_email_button);
        urlButton = (ImageButton) view.findViewById(R.id.proposal_row_url_button);

        TextView moreInfo = (TextView) view.findViewById(R.id.proposal_row_more_info);
        moreInfo.setOnClickListener(showDetailsListener);

        itemView = view;
        return view;
    }

    /**
     * Either shows the email button with a listener that calls the presenter's sendEmail, or hides
     * it; center proposals always pass false.
     */
    public void setEmailVisible(boolean visible) {
        if (visible) {
            emailButton.setVisibility(View.VISIBLE);
            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.sendEmail();
                }
            });
        } else {
            emailButton.setVisibility(View.GONE);
        }
    }

    /**
     * The text goes straight to AppHelpers.dial, and callPhone passes either the center phone
     * string or the shop phone.
     */
    public final void showMessage(final String item) {
        AppHelpers.dial(getContext(), item);
    }
}
