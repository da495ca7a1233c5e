/*
 * Callbacks the consent presenter and its subscribers use to drive the screen: error marking,
 * continuing with consent, showing a user, progress and navigation.
 */
package me.melnedor.base.privacy;

import com.zenrezo.core.domain.model.User;

import me.melnedor.base.common.view_interface.BaseView;

public interface PoliciesView extends BaseView {
    void showPrivacyError();

    void clearPrivacyError();

    void saveConsentAndContinue(boolean interestedInOurAds, boolean locationForOffers, boolean locationForAnalysis);

    void goBack();

    void showUser(User user);

    void showLoading();

    void hideLoading();

    void openPrivacyPolicies();
}
