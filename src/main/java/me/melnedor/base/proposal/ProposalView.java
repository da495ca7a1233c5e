/*
 * Operations the proposal screen exposes to ProposalPresenter and its subscribers: toggling
 * controls, showing proposal fields, loading state, messages and the share sheet. getActivity
 * supplies the Activity used for string lookups and for opening location settings.
 */
package me.melnedor.base.proposal;

import android.app.Activity;
import android.net.Uri;

import com.zenrezo.core.domain.model.DomainLikeStatus;
import com.zenrezo.core.domain.model.ExtraAttribute;

import java.util.Date;
import java.util.List;

import me.melnedor.base.common.view_interface.BaseView;

public interface ProposalView extends BaseView {
    void setBookingEnabled(boolean enabled);

    void setShareEnabled(boolean enabled);

    void setCallEnabled(boolean enabled);

    void setDescriptionVisible(boolean visible);

    void setLikeEnabled(boolean enabled);

    void showTitle(String title);

    void showCommerceName(String commerceName);

    /**
     * Receives the proposal's thumbnailUrl.
     */
    void showSubtitle(String iconUrl);

    void showCategory(String category);

    void showPhoneNumber(String number);

    void showDate(Date date);

    /**
     * Receives null for non-sponsored proposals.
     */
    void showValidity(String validity);

    void showExpiryDate(String date);

    void showLoading();

    void hideLoading();

    void showProposalName(String message);

    void showImages(List<ExtraAttribute> images);

    void showEnrolled();

    void showSuccessMessage();

    void showErrorMessage();

    void showNoContent();

    void showEmailAddress(String emailAddress);

    void hideSchedule();

    /**
     * Receives the coupon usage limit minus the usages count.
     */
    void showCouponsLeft(long coupons);

    void showRetry();

    void showLikeStatus(DomainLikeStatus likeStatus);

    /**
     * Called before the like or dislike request is sent.
     */
    void onLikeStatusChanged(DomainLikeStatus oldStatus, DomainLikeStatus status);

    void showEmptyState();

    void showCalendarSuccess();

    void showCalendarError();

    void showPermissionDenied();

    Activity getActivity();

    void hideDetails();

    void hideActionButtons();

    /**
     * uri is null when the shared image could not be saved to a file.
     */
    void showShareSheet(String subject, String message, Uri uri);

    void showCancelledMessage();

    void clearView();

    void showGenericError();

    void showLocationDisabled();

    void showCancelled();

    /**
     * Both arguments format the same expiry date, short first and long second.
     */
    void showDateRange(String dateStart, String dateEnd);

    void showCreatedDate(String dateCreated);

    void showRevokedDate(String dateRevoked);

    void refreshStatus();
}
