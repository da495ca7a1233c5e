/*
 * Binds one Proposal to a vertical card that shows its image, its name, a center or store name,
 * dates or a description, and a row of action icons. b decides which icons and text blocks show
 * from two facts: whether the proposal has dates and whether its type is CENTER. It then fills the
 * texts and tints the like or dislike button from the like status. The view fields are filled by
 * ProposalAdapter_, which inflates cell_proposal and attaches click listeners, so b must run only
 * after that inflation. updateLikeStatus moves the tint when the status changes, without a full
 * rebind.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.DomainLikeStatus;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.ProposalTypeDomain;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.utils.DateFormatter;
import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ProposalAdapter extends BindableLinearLayout<Proposal> {

    public TextView expandButton;

    public TextView phoneTitle;
    public TextView emailTitle;
    public TextView shareTitle;
    public TextView whatsappTitle;
    public TextView calendarTitle;

    public ImageView eventImage;
    public TextView nameText;
    public ImageView likeButton;
    public ImageView dislikeButton;

    public TextView centerNameText;
    public TextView dateToText;
    public TextView dateEndText;
    public TextView dateFromText;
    public TextView dateStartText;
    public TextView descriptionText;

    public ExpandableLayout contentPanel;

    public LinearLayout phoneContainer;
    public LinearLayout emailContainer;
    public LinearLayout shareContainer;
    public LinearLayout whatsappContainer;
    public LinearLayout calendarContainer;

    public LinearLayout iconsContainer;

    public ImageView calendarImage;
    public ImageView shareImage;
    public ImageView phoneImage;

    public ProposalAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // ProposalAdapter_ inflates cell_proposal itself in onFinishInflate, which is why no
        // layout id is returned here.
        return 0; // not using a layout xml on this case. See: cell_proposal
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }


    @Override
    public void b(Proposal item) {

        // Typefaces are set on every bind from the static Fonts values, which must already be
        // loaded.
        nameText.setTypeface(Fonts.titleTypeface);
        centerNameText.setTypeface(Fonts.titleTypeface);
        dateToText.setTypeface(Fonts.textTypeface);
        dateEndText.setTypeface(Fonts.textTypeface);
        dateFromText.setTypeface(Fonts.textTypeface);
        dateStartText.setTypeface(Fonts.textTypeface);
        descriptionText.setTypeface(Fonts.textTypeface);
        phoneTitle.setTypeface(Fonts.textTypeface);
        emailTitle.setTypeface(Fonts.textTypeface);
        shareTitle.setTypeface(Fonts.textTypeface);
        whatsappTitle.setTypeface(Fonts.textTypeface);
        calendarTitle.setTypeface(Fonts.textTypeface);


        // Every path sets each container and date view, so nothing from an earlier bind of this
        // view remains. With dates, center and store proposals look the same: share and calendar
        // icons, dates shown, description hidden, weight sum 4. Without dates, a center shows
        // phone and share, while a store shows phone, email and share, plus WhatsApp when the
        // store has a number.
        if (item.hasDates) {
            if(isCenterProposal(item)) {
                phoneContainer.setVisibility(View.GONE);
                emailContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                whatsappContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);

                dateToText.setVisibility(View.VISIBLE);
                dateEndText.setVisibility(View.VISIBLE);
                dateFromText.setVisibility(View.VISIBLE);
                dateStartText.setVisibility(View.VISIBLE);
                descriptionText.setVisibility(View.GONE);

                iconsContainer.setWeightSum(4);
            }
            else{
                phoneContainer.setVisibility(View.GONE);
                emailContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                whatsappContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);

                dateToText.setVisibility(View.VISIBLE);
                dateEndText.setVisibility(View.VISIBLE);
                dateFromText.setVisibility(View.VISIBLE);
                dateStartText.setVisibility(View.VISIBLE);
                descriptionText.setVisibility(View.GONE);

                iconsContainer.setWeightSum(4);
            }
        } else {
            if(isCenterProposal(item)) {
                phoneContainer.setVisibility(View.VISIBLE);
                emailContainer.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                whatsappContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.GONE);

                dateToText.setVisibility(View.GONE);
                dateEndText.setVisibility(View.GONE);
                dateFromText.setVisibility(View.GONE);
                dateStartText.setVisibility(View.GONE);
                descriptionText.setVisibility(View.VISIBLE);

                iconsContainer.setWeightSum(4);
            }else {
                    phoneContainer.setVisibility(View.VISIBLE);
                    emailContainer.setVisibility(View.VISIBLE);
                    shareContainer.setVisibility(View.VISIBLE);
                    calendarContainer.setVisibility(View.GONE);

                    dateToText.setVisibility(View.GONE);
                    dateEndText.setVisibility(View.GONE);
                    dateFromText.setVisibility(View.GONE);
                    dateStartText.setVisibility(View.GONE);
                    descriptionText.setVisibility(View.VISIBLE);

                    // store is read without a null check, so a store proposal must carry one. A
                    // non-empty WhatsApp value shows its icon and sets the weight sum to 8; a null
                    // or empty value hides it and uses 6.
                    String whatsapp = item.store.whatsapp;
                    if (whatsapp != null && whatsapp.length() != 0) {
                        whatsappContainer.setVisibility(View.VISIBLE);

                        iconsContainer.setWeightSum(8);
                    } else {
                        whatsappContainer.setVisibility(View.GONE);

                        iconsContainer.setWeightSum(6);
                    }

                }
        }

        ImageLoader.load(eventImage, item.imageUrl, null);

        nameText.setText(item.name);

        // Without dates, the date texts keep whatever they held before, but they were hidden
        // above.
        if (item.hasDates) {
            dateStartText.setText(DateFormatter.format(item.startDate));
            dateEndText.setText(DateFormatter.format(item.endDate));
        }

        // A center proposal shows the fixed center_name string; any other type shows its store
        // name.
        if(isCenterProposal(item)){ //tipo centro
            centerNameText.setText(getResources().getString(R.string.center_name));
        }
        else{//tipo tienda
            centerNameText.setText(item.store.name);
        }

        // A null or empty description clears the text instead of leaving an earlier value.
        String description = item.description;
        if (description != null && description.length() != 0) {
            descriptionText.setText(item.description);
        } else {
            descriptionText.setText(null);
        }

        // POSITIVE or NEGATIVE tints exactly one button and clears the other's filter; NONE clears
        // both. A null likeStatus would throw in the switch.
        switch (item.likeStatus) {
            case POSITIVE:
                ImageLoader.tint(likeButton, R.color.imageview_like_status);
                dislikeButton.setColorFilter(null);
                break;
            case NEGATIVE:
                ImageLoader.tint(dislikeButton, R.color.imageview_like_status);
                likeButton.setColorFilter(null);
                break;
            case NONE:
                likeButton.setColorFilter(null);
                dislikeButton.setColorFilter(null);
                break;

        }

        // These replace the like and dislike listeners set by ProposalAdapter_ with ones that call
        // the same methods.
        likeButton.setOnClickListener((v) -> setLike());
        dislikeButton.setOnClickListener((v) -> setDisLike());

        // Each bind starts collapsed, without animation. The listener then relabels the expand
        // button on every expansion change, choosing promotions_hide when contentPanel.a() returns
        // true and promotions_show otherwise.
        contentPanel.setExpanded(false, false);
        contentPanel.setOnExpansionUpdateListener((expansionFraction, state) -> {
            expandButton.setText(contentPanel.a() ? R.string.promotions_hide : R.string.promotions_show);
        });

    }

    /**
     * Only the CENTER type counts as a center proposal; every other type takes the store paths in
     * b.
     */
    public final boolean isCenterProposal(Proposal proposal) {
        return proposal.type == ProposalTypeDomain.CENTER;
    }

    /**
     * Like and dislike pass codes 5 and 6 to d; ProposalAdapter_ uses 7 to 12 for the other icons.
     */
    public void setLike() {
        d(5);
    }

    public void setDisLike() {
        d(6);
    }

    /**
     * The old status picks the button whose tint is cleared and the new status picks the button to
     * tint; NONE picks neither. Clearing runs before tinting, so POSITIVE to POSITIVE ends with
     * the like button still tinted, and POSITIVE to NEGATIVE clears like and tints dislike.
     */
    public void updateLikeStatus(DomainLikeStatus oldStatus, DomainLikeStatus newStatus) {

        ImageView previousImage = null;
        ImageView newImage = null;

        switch (newStatus) {
            case POSITIVE:
                newImage = likeButton;
                break;
            case NEGATIVE:
                newImage = dislikeButton;
                break;
            case NONE:
                break;
        }

        switch (oldStatus) {
            case POSITIVE:
                previousImage = likeButton;
                break;
            case NEGATIVE:
                previousImage = dislikeButton;
                break;
            case NONE:
                break;
        }

        if (previousImage != null) previousImage.setColorFilter(null);

        if (newImage != null) ImageLoader.tint(newImage, R.color.imageview_like_status);
    }
}
