/*
 * Shows one proposal loaded by the id in the launching intent and acts as the view that
 * ProposalPresenter drives. onCreate binds every view field, creates the presenter, hides the main
 * container and starts GetProposalById with a ProposalDetailSubscriber; the subscriber and
 * presenter then call the view methods below to fill the screen. Coupon redemption is a loop: the
 * use-coupon button calls openRedeemDialog, RedeemCouponDialogActivity returns the typed code
 * through showMessage, and that method checks the code before calling presenter.redeemCoupon. Its
 * result callbacks show dialogs, some of which reopen the redeem dialog. The presenter.redeeming
 * flag is shared between this class and the presenter, and click handlers read presenter.proposal,
 * so they need the proposal loaded before they run.
 */
package me.melnedor.base.proposal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.feedback.SendFeedback;
import com.zenrezo.core.domain.interactor.proposal.GetProposalById;
import com.zenrezo.core.domain.interactor.proposal.SignUpForCampaign;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.DomainLikeStatus;
import com.zenrezo.core.domain.model.ExtraAttribute;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.module.FeedbackModule;
import com.zenrezo.core.domain.module.AccountModule;
import com.pelretia.salida.Building;
import com.pelretia.salida.Salida;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.PermissionRequester;
import me.melnedor.base.common.PermissionResultHandler;
import me.melnedor.base.common.TimeUtils;
import me.melnedor.base.common.custom_view.extra_attribute.ExtraAttributesLayout;
import me.melnedor.base.container.zoomable_image.ZoomInClickListener;
import me.melnedor.base.container.zoomable_image.ZoomedImageContainerActivity;
import me.melnedor.base.container.zoomable_image.ZoomedImageProvider;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.cbre.boulevard.R;

/**
 * Используется для просмотра детальной информации предложения
 * *Used to view detailed information about the offer*
 */
public class ProposalDetailsActivity extends ZoomedImageContainerActivity implements ProposalView, ZoomedImageProvider, ProposalMessageView {
    /**
     * Key of the long extra that carries the proposal id; the class name prefix gives
     * "me.melnedor.base.proposal.ProposalDetailsActivity.proposal_id".
     */
    public static final String PROPOSAL_ID_EXTRA = ProposalDetailsActivity.class.getName() + ".proposal_id";
    /**
     * Assigned in onCreate only when the intent has PROPOSAL_ID_EXTRA, so it stays null if the
     * screen is started without it.
     */
    public ProposalPresenter presenter;

    public View mainContainer;
    public TextView titleText;
    public TextView descriptionText;
    public TextView shopNameText;
    public TextView eventDatesText;
    public LinearLayout couponBox;
    public LinearLayout couponRedeemBox;
    public LinearLayout couponAmountBox;
    public TextView couponRemainingAmountText;
    public LinearLayout timeSinceUpdateBox;
    public TextView timeSinceUpdateAmountText;
    public TextView timeSinceUpdateUnitText;
    public LinearLayout alreadyRedeemedBox;
    public TextView alreadyRedeemedDateText;
    public TextView useCouponButton;
    public TextView validUntilText;
    public RelativeLayout imageContainer;
    public ImageView boxImage;
    public ImageView zoomedImage;
    public ImageView featuredMark;
    public ImageButton phoneButton;
    public ImageButton emailButton;
    public ImageButton urlButton;
    public ImageButton shareButton;
    public ImageView likeImage;
    public ImageView dislikeImage;
    public Button addEventButton;
    public FrameLayout extraAttributesSeparator;
    public ExtraAttributesLayout extraAttributesLayout;
    public TextView campaignSignUpText;

    /**
     * Use this to open the screen for one proposal; onCreate reads the id back with getLongExtra
     * and a default of -1.
     */
    public static Intent createIntent(Context packageContext, long proposalId) {
        Intent intent = new Intent(packageContext, ProposalDetailsActivity.class);
        intent.putExtra(PROPOSAL_ID_EXTRA, proposalId);
        return intent;
    }

    /* Проверяет введённый код купона и погашает его
    * *Validates the entered coupon code and redeems it*/
    @Override public void showMessage(String message) {
        // Shows the progress indicator before any check, so each rejecting branch below calls
        // hideLoading to dismiss it again.
        presenter.view.clearView();
        // The flag ignores a second submission while one is still running. Each early rejection
        // sets it back to false, but the redeemCoupon paths leave it true.
        if (!presenter.redeeming) {
            presenter.redeeming = true;
            // An empty code gets the same invalid-format dialog as a non-numeric one; dismissing
            // it reopens the redeem dialog.
            if (TextUtils.isEmpty(message)) {
                presenter.redeeming = false;
                presenter.view.hideLoading();
                presenter.view.showEmptyState();
            } else {
                int pin;
                try {
                    // For example, "12a" throws and ends in the catch with the format dialog,
                    // "0042" parses to 42, and "-5" parses but fails the range check below.
                    pin = Integer.parseInt(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    presenter.redeeming = false;
                    presenter.view.hideLoading();
                    presenter.view.showEmptyState();
                    return;
                }
                // Only 0 to 9999 passes. For example, "9999" goes on, while "10000" gets
                // showCancelled, which shows the invalid-PIN message and reopens the dialog.
                if (pin >= 0 && pin <= 9999) {
                    // The session's Salida decides whether a coupon must be redeemed inside a
                    // building. A null Salida counts as no restriction. The cast requires the
                    // repository to be a ZenrezoSessionRepository.
                    Salida salida = ((ZenrezoSessionRepository) DataManager.instance.getRepository()).salida;
                    if (salida != null ? salida.couponHasToBeRedeemInside() : false) {
                        // buildingIds is a semicolon-separated list, so "12;40" gives ["12",
                        // "40"]. Each entry must parse as a long, or Long.valueOf throws
                        // NumberFormatException.
                        String[] buildingIds = presenter.proposal.buildingIds.split(";");
                        // A null building skips the match loop and takes the same location-error
                        // path as a building that is not in the list.
                        Building building = AppHelpers.insideBuilding(presenter.view.getActivity());
                        if (building != null) {
                            boolean insideBuilding = false;
                            for (String buildingId : buildingIds) {
                                // For example, with ids "12;40" and a current building id of 40,
                                // the second entry matches and the loop stops.
                                if (Long.valueOf(buildingId).longValue() == building.getId()) {
                                    insideBuilding = true;
                                    break;
                                }
                            }
                            if (insideBuilding) {
                                // Hands over to the presenter with redeeming still true and the
                                // progress indicator still showing.
                                presenter.redeemCoupon(pin);
                                return;
                            }
                            presenter.redeeming = false;
                            presenter.view.hideLoading();
                            // showRetry shows the error that the user is not in one of the
                            // proposal's buildings.
                            presenter.view.showRetry();
                            return;
                        }
                        presenter.redeeming = false;
                        presenter.view.hideLoading();
                        presenter.view.showRetry();
                    } else {
                        // Without the building rule, the code goes straight to redemption;
                        // clearView shows the progress indicator again, which is already up from
                        // the top of the method.
                        presenter.view.clearView();
                        presenter.redeemCoupon(pin);
                    }
                } else {
                    presenter.redeeming = false;
                    presenter.view.hideLoading();
                    presenter.view.showCancelled();
                }
            }
        }
    }
    /**
     * Sets both the window title and the header text to the same string.
     */
    @Override public void showTitle(String title) { setTitle(title);  titleText.setText(title); }
    @Override public void showCategory(String subtitle) { shopNameText.setText(subtitle); }
    /**
     * formatElapsedTime returns a two-element array: index 0 fills the amount text and index 1
     * fills the unit text. The box is made visible on every call.
     */
    @Override public void showDate(Date date) {
        String[] timeSinceUpdate = TimeUtils.formatElapsedTime(getResources(), date.getTime());
        timeSinceUpdateBox.setVisibility(View.VISIBLE);
        timeSinceUpdateAmountText.setText(timeSinceUpdate[0]);
        timeSinceUpdateUnitText.setText(timeSinceUpdate[1]);
    }
    @Override public void hideSchedule() { addEventButton.setVisibility(View.GONE); }
    @Override public void showProposalName(String text) { descriptionText.setText(text); }
    @Override public void showValidity(String dueDateStr) {
        if (dueDateStr != null) {
            eventDatesText.setText(dueDateStr);
            eventDatesText.setVisibility(View.VISIBLE);
        } else eventDatesText.setVisibility(View.GONE);
    }
    /**
     * The count is formatted with the default locale. A count of 0 also hides the elapsed-time box
     * and the use-coupon button; other counts leave them as they are.
     */
    @Override public void showCouponsLeft(long quantity) {
        couponAmountBox.setVisibility(View.VISIBLE);
        couponRemainingAmountText.setText(String.format(Locale.getDefault(), "%d", quantity));
        if (quantity == 0) {
            timeSinceUpdateBox.setVisibility(View.GONE);
            useCouponButton.setVisibility(View.GONE);
        }
    }
    /**
     * Loads the given URL into boxImage, then lets a tap anywhere on the image container open the
     * zoomed view in zoomedImage, which getImageView also returns.
     */
    @Override public void showSubtitle(String previewUrl) {
        AppHelpers.loadImage(boxImage, previewUrl, false, null);
        imageContainer.setOnClickListener(new ZoomInClickListener(this, boxImage, zoomedImage));
    }
    /**
     * Only false changes anything: it hides the URL button, and true leaves its visibility as it
     * is.
     */
    @Override public void setLikeEnabled(boolean likeEnabled) { if (!likeEnabled) urlButton.setVisibility(View.GONE); }
    /**
     * When true, this shows the redeem area, hides the already-redeemed box and wires the
     * use-coupon button. When false, it hides the whole coupon box.
     */
    @Override public void setDescriptionVisible(boolean descriptionVisible) {
        if (descriptionVisible) {
            couponBox.setVisibility(View.VISIBLE);
            couponRedeemBox.setVisibility(View.VISIBLE);
            alreadyRedeemedBox.setVisibility(View.GONE);
            useCouponButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    /*Если залогинился именно гостевой аккаунт
                    * *If the guest account has just logged in*/
                    if (ActivaPlayer.domain.accountManager.isAnonymousUser()) {
                        // Anonymous users get a question dialog asking them to log in or register,
                        // and the redeem dialog does not open for them.
                        AppHelpers.showQuestion(getActivity(), R.string.login_register_for_content_title,
                                R.string.login_register_for_content_text, R.string.login_cancel_register,
                                R.string.login_register_for_content_register, null, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialogInterface, int i) {
                                // The progress indicator stays up until logout completes, then
                                // onComplete runs the app's logout handling, hides the progress
                                // and closes this screen.
                                AppHelpers.showProgress(getActivity());
                                ActivaPlayer.domain.accountManager.logout(new EmptyCompletableObserver() {
                                    @Override public void onComplete() {
                                        AppHelpers.onLogout((Context) getActivity());
                                        AppHelpers.hideProgress();
                                        finish();
                                    }
                                });
                            }
                        });
                    } else openRedeemDialog(ProposalDetailsActivity.this);
                }
            });
        } else couponBox.setVisibility(View.GONE);
    }
    /**
     * Tints only the icon for LIKED or DISLIKED; any other status leaves both icons untinted.
     */
    @Override public void showLikeStatus(DomainLikeStatus likeStatus) {
        switch (likeStatus) {
            case LIKED:
                AppHelpers.tint(likeImage, R.color.imageview_like_status);
                break;
            case DISLIKED:
                AppHelpers.tint(dislikeImage, R.color.imageview_like_status);
                break;
        }
    }
    @Override public void onLikeStatusChanged(DomainLikeStatus oldStatus, DomainLikeStatus newStatus) {
        /* Настройка изображений
        * *Image setup*/
        ImageView changedView = getViewForStatus(newStatus);
        // The old icon's filter is cleared before the new one is tinted, so only one icon is
        // highlighted. For example, LIKED to DISLIKED clears the like icon, tints the dislike icon
        // and shows the disliked message.
        ImageView oldViewWithFilter = getViewForStatus(oldStatus);
        //удаление предыдущего состояния *remove previous state*
        if (oldViewWithFilter != null) oldViewWithFilter.setColorFilter(null);

        if (changedView != null) {
            AppHelpers.tint(changedView, R.color.imageview_like_status);
            //Небольшое сообщение о действии пользователя с предложением
            // *A short message about the user's action about the offer*
            switch (newStatus){
                case LIKED:
                    AppHelpers.showMessage(this, R.string.view_proposal_liked_title, R.string.view_proposal_liked);
                    break;
                case DISLIKED:
                    AppHelpers.showMessage(this, R.string.view_proposal_disliked_title, R.string.view_proposal_disliked);
                    break;
            }
        }
    }
    @Override public ImageView getImageView() { return zoomedImage; }
    /**
     * Maps a status to its icon. Any status other than LIKED or DISLIKED gives null, and
     * onLikeStatusChanged checks for that before using the result.
     */
    private ImageView getViewForStatus(DomainLikeStatus likeStatus) {
        ImageView result = null;
        switch (likeStatus) {
            case LIKED:
                result = likeImage;
                break;
            case DISLIKED:
                result = dislikeImage;
                break;
        }
        return result;
    }
    /**
     * The given value becomes the number that the phone button dials, through setupPhoneButton.
     */
    @Override public void showCommerceName(String commerceName) { setupPhoneButton(commerceName);}
    /**
     * Shows a success dialog. The coupon area switches to the already-redeemed state with the
     * given date only after the user dismisses it.
     */
    @Override public void showCreatedDate(String formattedDate) {
        AppHelpers.showMessage(this, R.string.success, R.string.coupon_dialog_status_ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                couponAmountBox.setVisibility(View.GONE);
                timeSinceUpdateBox.setVisibility(View.GONE);
                useCouponButton.setVisibility(View.GONE);
                alreadyRedeemedBox.setVisibility(View.VISIBLE);
                alreadyRedeemedDateText.setText(formattedDate);
            }
        });
    }
    @Override public void showCalendarError() { AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.view_proposal_event_not_added); }
    @Override public void showCalendarSuccess() { AppHelpers.showMessage(this, R.string.success, R.string.view_proposal_event_added); }
    /**
     * Shows the proposal-not-found dialog; dismissing it closes the screen.
     */
    @Override public void showGenericError() {
        AppHelpers.showMessage(getActivity(), R.string.error_dialog_title,
                R.string.view_proposal_proposal_not_found, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
    }
    @Override public void showPhoneNumber(String number) {
        // dial returning false means the device cannot place the call, and the user is told so
        // instead.
        if (!AppHelpers.dial((Context) this, number)) AppHelpers.showMessage(this, R.string.view_proposal_call_dont_has_feature);
    }
    /**
     * Shows the exhausted-coupon dialog. On dismissal it shows the same state as
     * showCouponsLeft(0): a count of "0", no elapsed-time box and no use-coupon button.
     */
    @Override public void showEnrolled() {
        AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.coupon_dialog_status_exhausted,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                couponAmountBox.setVisibility(View.VISIBLE);
                couponRemainingAmountText.setText("0");
                timeSinceUpdateBox.setVisibility(View.GONE);
                useCouponButton.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Reached from showMessage when the building check fails.
     */
    @Override public void showRetry() {
        AppHelpers.showMessage(getActivity(), R.string.error_dialog_title,
                R.string.coupon_dialog_location_building_error);
    }
    @Override public void showLocationDisabled() {
        AppHelpers.showMessage(getActivity(), R.string.error_dialog_title,
                R.string.coupon_dialog_location_not_enabled);
    }
    /**
     * Dismissing this dialog asks for the location permission again, with a rationale. The result
     * goes to ProposalSettingsListener on the presenter.
     */
    @Override public void showPermissionDenied() {
        AppHelpers.showMessage(getActivity(), R.string.error_dialog_title, R.string.coupon_dialog_location_permission_denied,
                new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                new PermissionRequester().requestWithRationale(presenter.view.getActivity(),
                        R.string.permission_location_text, new ProposalSettingsListener(presenter));
            }
        });
    }
    /**
     * Reached from showMessage for an empty or non-numeric code; dismissing the dialog reopens the
     * redeem dialog so the user can try again.
     */
    @Override public void showEmptyState() {
        AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.coupon_dialog_errors_invalid_coupon_format,
                new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                openRedeemDialog(ProposalDetailsActivity.this);
            }
        });
    }
    /**
     * Shows the coupon-not-found dialog; dismissing it closes the screen.
     */
    @Override public void showCancelledMessage() {
        AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.coupon_dialog_not_found, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
    }
    @Override public void showCancelled() { AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.coupon_dialog_status_invalid_pin, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialogInterface, int i) { openRedeemDialog(ProposalDetailsActivity.this); }
    }); }
    /**
     * Switches the coupon area to the already-redeemed state at once, with no dialog.
     * showDateRange also calls it after its own dialog is dismissed.
     */
    @Override public void showRevokedDate(final String formattedDate) {
        couponAmountBox.setVisibility(View.GONE);
        timeSinceUpdateBox.setVisibility(View.GONE);
        alreadyRedeemedBox.setVisibility(View.VISIBLE);
        alreadyRedeemedDateText.setText(formattedDate);
        useCouponButton.setVisibility(View.GONE);
    }
    @Override public void showExpiryDate(String formattedDate) {
        // Puts the date into the localized valid-until template string.
        validUntilText.setText(getString(R.string.proposal_detail_coupon_valid_until, formattedDate));
    }
    @Override public void showEmailAddress(String emailAddress) {
        AppHelpers.sendEmail(this, getString(R.string.intent_send_email_title), emailAddress);
    }
    @Override public void showImages(List<ExtraAttribute> extraAttributes) {
        // Removing old views first keeps repeated calls from adding duplicates. A null or empty
        // list hides both the separator and the layout.
        extraAttributesLayout.removeAllViews();
        if (extraAttributes == null || extraAttributes.isEmpty()) {
            extraAttributesSeparator.setVisibility(View.GONE);
            extraAttributesLayout.setVisibility(View.GONE);
        } else {
            extraAttributesSeparator.setVisibility(View.VISIBLE);
            extraAttributesLayout.setVisibility(View.VISIBLE);
            for (ExtraAttribute extraAttribute : extraAttributes) {
                extraAttributesLayout.addAttribute(extraAttribute, this);
            }
        }
    }
    /**
     * Shows the main container, not a progress indicator; onCreate hides the container through
     * showNoContent until the proposal data arrives.
     */
    @Override public void showLoading() {
        mainContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Dismisses the progress dialog that clearView opened.
     */
    @Override public void hideLoading() {
        AppHelpers.hideProgress();
    }
    /**
     * Puts the centre name from resources in place of the shop name.
     */
    @Override public void hideDetails() { shopNameText.setText(getResources().getString(R.string.center_name)); }
    @Override public void hideActionButtons() {
        // Makes the phone button dial the centre phone number from resources.
        setupPhoneButton(getString(R.string.center_phone));
    }
    @Override public void refreshStatus() {
        // Returns result code 1 to the activity that started this screen.
        setResult(1);
    }
    /**
     * Opens the shared progress dialog; hideLoading closes it.
     */
    @Override public void clearView() { AppHelpers.showProgress(this); }
    @Override public void showNoContent() { mainContainer.setVisibility(View.GONE); }
    /**
     * The flag only shows or hides the featured mark.
     */
    @Override public void setCallEnabled(boolean b) {
        if (b) featuredMark.setVisibility(View.VISIBLE);
        else featuredMark.setVisibility(View.GONE);
    }
    /**
     * The message includes exchangedDate. Dismissing it passes revokedDate to showRevokedDate,
     * which fills the already-redeemed box.
     */
    @Override public void showDateRange(final String revokedDate, final String exchangedDate) {
        AppHelpers.showMessage(this, getString(R.string.error_dialog_title),
                getString(R.string.coupon_dialog_status_already_exchanged, exchangedDate),
                new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {
                showRevokedDate(revokedDate);
            }
        });
    }
    /**
     * When true, tapping the sign-up text shows progress and runs SignUpForCampaign for the
     * current proposal id, and ProposalCompletionObserver receives the outcome. When false, the
     * text is hidden.
     */
    @Override public void setShareEnabled(boolean authenticated) {
        if (authenticated) {
            campaignSignUpText.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    presenter.view.clearView();
                    AccountModule proposalModule = ActivaPlayer.domain.proposalModule;
                    long proposalId = presenter.proposal.id;
                    ProposalCompletionObserver observer = new ProposalCompletionObserver(presenter);
                    new SignUpForCampaign(proposalId, proposalModule.sessionStore, proposalModule.scheduler,
                            proposalModule.executor).execute(observer);
                }
            });
        } else campaignSignUpText.setVisibility(View.GONE);
    }
    /**
     * Builds an ACTION_SEND intent: with a uri it sends an image/jpeg stream, and without one it
     * sends plain text. If the chooser cannot start, the error is logged and a short toast is
     * shown.
     */
    @Override public void showShareSheet(String recipientUserName, String contentText, Uri uri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TITLE, recipientUserName);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, recipientUserName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, contentText);
        if (uri != null) {
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else shareIntent.setType("text/plain");
        try {
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.view_proposal_share_to)));
        } catch (Exception e) {
            Log.e("Share Proposal", "Error sharing proposal: ", e);
            Toast.makeText(ProposalDetailsActivity.this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Lets the presenter and helpers reach this activity through the view interface.
     */
    @Override public Activity getActivity() { return this; }
    @Override public ZoomedImageContainerActivity getContainerActivity() { return this; }

    /**
     * Success and error dialogs for the campaign sign-up started in setShareEnabled.
     */
    @Override public void showSuccessMessage() { AppHelpers.showMessage(this, R.string.proposal_detail_campaign_sign_up_alert_success_title, R.string.proposal_detail_campaign_sign_up_alert_success_message); }
    @Override public void showErrorMessage() { AppHelpers.showMessage(this, R.string.proposal_detail_campaign_sign_up_alert_error_title, R.string.proposal_detail_campaign_sign_up_alert_error_message); }

    /**
     * The views must be bound before the presenter is created, because the data load calls the
     * view methods that use these fields.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proposal_details);

        mainContainer = findViewById(R.id.proposal_detail_main_container);
        titleText = findViewById(R.id.proposal_detail_title);
        descriptionText = findViewById(R.id.proposal_detail_description);
        shopNameText = findViewById(R.id.proposal_detail_shop_name);
        eventDatesText = findViewById(R.id.proposal_detail_event_dates);
        campaignSignUpText = findViewById(R.id.proposal_detail_campaign_sign_up);
        couponBox = findViewById(R.id.proposal_detail_coupon_box);
        couponRedeemBox = findViewById(R.id.proposal_detail_coupon_box_coupon_redeem_box);
        couponAmountBox = findViewById(R.id.proposal_detail_coupon_box_amount_box);
        couponRemainingAmountText = findViewById(R.id.coupon_remaining_amount_box_amount);
        timeSinceUpdateBox = findViewById(R.id.proposal_detail_coupon_box_time_since_last_update_box);
        timeSinceUpdateAmountText = findViewById(R.id.coupon_time_since_last_update_box_amount);
        timeSinceUpdateUnitText = findViewById(R.id.coupon_time_since_last_update_box_unit);
        alreadyRedeemedBox = findViewById(R.id.proposal_detail_coupon_box_already_redeemed_box);
        alreadyRedeemedDateText = findViewById(R.id.coupon_already_redeemed_date);
        useCouponButton = findViewById(R.id.proposal_detail_coupon_box_use_coupon_button);
        validUntilText = findViewById(R.id.proposal_detail_coupon_box_valid_time_text);
        imageContainer = findViewById(R.id.proposal_detail_image_container);
        boxImage = findViewById(R.id.box_image);
        zoomedImage = findViewById(R.id.proposal_detail_zoomed_image);
        featuredMark = findViewById(R.id.proposal_detail_featured_mark);
        phoneButton = findViewById(R.id.proposal_detail_phone_button);
        emailButton = findViewById(R.id.proposal_detail_email_button);
        urlButton = findViewById(R.id.proposal_detail_url_button);
        shareButton = findViewById(R.id.proposal_detail_share_button);
        likeImage = findViewById(R.id.proposal_detail_like);
        dislikeImage = findViewById(R.id.proposal_detail_dislike);
        extraAttributesSeparator = findViewById(R.id.proposal_detail_extra_attributes_separator);
        extraAttributesLayout = findViewById(R.id.proposal_detail_extra_attributes_layout);
        addEventButton = findViewById(R.id.add_event_calendar);

        // Calendar access needs both read and write permission. The outcome reaches the presenter
        // through ProposalRetryListener.
        addEventButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    PermissionRequester permissionRequester = new PermissionRequester();
                    Activity activity = presenter.view.getActivity();
                    ProposalRetryListener callback = new ProposalRetryListener(presenter);
                    permissionRequester.requestPermissions(activity,
                            new PermissionResultHandler(permissionRequester, callback, activity),
                            "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
            }
        });

        // Without the extra, no presenter is created, no data is loaded and the share and like
        // handlers are not set.
        if (getIntent().hasExtra(PROPOSAL_ID_EXTRA)) {
            presenter = new ProposalPresenter(this);
            // The -1 default is used only if the extra is present but does not hold a long.
            long proposalId = getIntent().getLongExtra(PROPOSAL_ID_EXTRA, -1);
            // Hides the main container until the loaded proposal is shown.
            presenter.view.showNoContent();
            AccountModule proposalModule = ActivaPlayer.domain.proposalModule;
            // The subscriber gets both the presenter and its view, so the loaded proposal can be
            // stored and shown.
            ProposalDetailSubscriber observer = new ProposalDetailSubscriber(presenter, presenter.view);
            new GetProposalById(proposalId, proposalModule.sessionStore, proposalModule.scheduler,
                    proposalModule.executor).execute(observer);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                        presenter.shareProposal();
                }
            });
            likeImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Passes the current status as the old status and LIKED as the new one;
                    // onLikeStatusChanged later updates the icons.
                    presenter.changeLikeStatus(presenter.proposal.likeStatus, DomainLikeStatus.LIKED);
                }
            });
            dislikeImage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    presenter.changeLikeStatus(presenter.proposal.likeStatus, DomainLikeStatus.DISLIKED);
                }
            });
        }
    }

    /*Показывает кнопку звонка, если номер задан
    * *Shows the call button when a number is given*/
    public final void setupPhoneButton(final String avatarText) {
        // A null, empty or whitespace-only value such as "  " hides the button.
        if (avatarText == null || avatarText.trim().isEmpty()) phoneButton.setVisibility(View.GONE);
        else {
            phoneButton.setVisibility(View.VISIBLE);
            phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The captured parameter is passed to the presenter's dial flow.
                    ProposalDetailsActivity.this.presenter.dialPhone(avatarText);
                }
            });
        }
    }

    /**
     * When true, tapping email opens the email composer for the shop's address, or null for a
     * centre proposal, and sends a SEND_EMAIL feedback event whose result is ignored. When false,
     * the button is hidden.
     */
    @Override public void setBookingEnabled(boolean emailEnabled) {
        if (emailEnabled) {
            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    presenter.view.showEmailAddress(presenter.isCenterProposal() ? null : presenter.proposal.shop.email);
                    FeedbackModule feedbackModule = ActivaPlayer.domain.feedbackModule;
                    FeedbackEvent event = new FeedbackEvent(DomainFeedbackType.SEND_EMAIL, presenter.proposal.id);
                    EmptyCompletableObserver observer = new EmptyCompletableObserver();
                    new SendFeedback(event, feedbackModule.feedbackRepository, feedbackModule.scheduler,
                            feedbackModule.executor).execute(observer);
                }
            });
        } else emailButton.setVisibility(View.GONE);
    }

    @Override
    public ActivityNavigator createNavigator() {
        return new ActivityNavigator(this);
    }

    /*открытие модального окно*/
    public static void openRedeemDialog(final ProposalDetailsActivity details) {
        // Stores this activity in the dialog's static field so that Send can call back into
        // showMessage, then starts the dialog for a result with request code 0.
        ActivityNavigator navigator = details.getNavigator();
        RedeemCouponDialogActivity.proposalView = details;
        final Intent intent = new Intent(details, RedeemCouponDialogActivity.class);
        navigator.getActivity().startActivityForResult(intent, 0);
    }
}
