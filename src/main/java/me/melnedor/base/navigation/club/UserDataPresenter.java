/*
 * Loads the current user into a UserDataView, then validates and saves the edited profile.
 * loadUser must succeed before saveUser, because saveUser writes into the fetched user object. A
 * user without an accepted EULA counts as incomplete: password change and cancel are disabled, and
 * on save the GDPR disclaimer and three consent flags are stored as well. Validation runs every
 * base check so all errors show at once, and the phone and VAT checks run only when
 * requireExtraFields is set and the base checks passed.
 */
package me.melnedor.base.navigation.club;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.model.User;

import java.util.Date;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.cbre.boulevard.R;

import android.text.TextUtils;

/**
 * Presenter for View UserDataView.
 *
 */
public class UserDataPresenter {

    /**
     * Set by loadUser; saveUser changes it in place.
     */
    public User user;
    /**
     * True when the loaded user had not accepted the EULA; controls whether saveUser copies the
     * consent fields.
     */
    public boolean isIncomplete;
    /**
     * Consent values supplied from outside, for example by UserDataActivity.onStart, and written
     * only for incomplete profiles.
     */
    public boolean acceptedEmails;
    public boolean locationForOffers;
    public boolean locationForAnalysis;
    public UserDataView view;
    /**
     * When true, the phone number and VAT number must be non-empty before the user can be saved.
     */
    public boolean requireExtraFields;



    public UserDataPresenter(UserDataView view, boolean requireExtraFields) {
        this.view = view;
        this.requireExtraFields = requireExtraFields;
    }


    /**
     * Load user properties
     */
    public void loadUser() {
            ActivaPlayer.domain.userModule.fetchUser(false, new ObservableViewSubscriber(view) {
                @Override
                public void onSuccess(Object result) {
                    User loadedUser = (User) result;
                    UserDataPresenter.this.user = loadedUser;

                    UserDataPresenter.this.view.setEmail(loadedUser.email);
                    UserDataPresenter.this.view.setName(loadedUser.name);
                    UserDataPresenter.this.view.setBirthDate(loadedUser.birthday);
                    UserDataPresenter.this.view.setGender(loadedUser.gender);
                    UserDataPresenter.this.view.setRelationshipStatus(loadedUser.relationshipStatus);
                    UserDataPresenter.this.view.setPostalCode(loadedUser.getZipCode());
                    UserDataPresenter.this.view.setPhoneNumber(loadedUser.phoneNumber);
                    UserDataPresenter.this.view.setVatNumber(loadedUser.vatNumber);

                    // Computed before the view toggles below, which depend on it. For example, a
                    // user without an accepted EULA gets password change and cancel disabled and
                    // sees the incomplete-profile notice.
                    UserDataPresenter.this.isIncomplete = !loadedUser.isAcceptedEula();

                    UserDataPresenter.this.view.setPasswordChangeEnabled(!UserDataPresenter.this.isIncomplete);

                    UserDataPresenter.this.view.setCancelEnabled(!UserDataPresenter.this.isIncomplete);

                    if (UserDataPresenter.this.isIncomplete) {
                        UserDataPresenter.this.view.showProfileIncomplete();
                    }

                }
            });
    }




    /**
     * Saves user properties
     *
     */
    public void saveUser(String name, Date birthday,
                         User.Gender gender, User.RelationshipStatus relationshipStatus, String postalCode,
                         String phoneNumber, String vatNumber) {

        // Starting validations
        boolean isValid = true;


        // Name
        if (name == null || name.trim().length() < 3) {
            // The name needs at least three characters after trimming; for example, "  Al " fails
            // with a length of 2.
            view.showNameError();
            isValid = false;
        } else {
            view.clearNameError();
        }

        // BirthDate
        if (birthday==null) {
            view.showBirthDateError();
            isValid = false;
        } else {
            view.clearBirthDateError();
        }

        // Gender
        if (gender==null) {
            view.showGenderError();
            isValid = false;
        } else {
            view.clearGenderError();
        }

        // RelationshipStatus
        if (relationshipStatus==null) {
            view.showRelationshipError();
            isValid = false;
        } else {
            view.clearRelationshipError();
        }


        // The trimmed postal code must match this resource length exactly; with a length of 5, "
        // 28001 " passes and "2800" fails.
        final int postalCodeLength = view.getContext().getResources().getInteger(R.integer.postal_code_length);

        // Postal code
        if (postalCode == null || postalCode.trim().length()!=postalCodeLength ) {
            view.showPostalCodeLengthError(postalCodeLength);
            isValid = false;
        } else {
            view.clearPostalError();
        }

        // Abort saving if some of the validators above failed
        if (!isValid) {
            // Returning here means phone and VAT errors appear only once the base fields are
            // valid.
            return;
        }



        if (requireExtraFields) {
            isValid = true;


            //Phone not null or empty
            if (TextUtils.isEmpty(phoneNumber)) {
                // TextUtils.isEmpty treats both null and "" as missing, but values made only of
                // whitespace pass.
                view.showPhoneNumberError();
                isValid = false;
            } else {
                view.hidePhoneNumberError();
            }


            //VatNumber not null or empty
            if (TextUtils.isEmpty(vatNumber)) {
                view.showVatNumberError();
                isValid = false;
            } else {
                view.hideVatNumberError();
            }


            // Abort saving if some of the validators above failed
            if (!isValid) {
                return;
            }
        }

        // Show progress while entering details
        view.showSaving();

        // Entered details are valid at this point, we can store changes in the domain object.
        user.name = name;
        user.birthday = birthday;
        user.gender = gender;
        user.relationshipStatus = relationshipStatus;
        user.zipCode = postalCode;
        user.acceptedEula = true; //Implicitly accept EULA here.
        // Phone and VAT are copied even when requireExtraFields is false, so they may be stored
        // empty.
        user.phoneNumber = phoneNumber;
        user.vatNumber = vatNumber;

        // The consent fields are written only while the profile is incomplete; a complete profile
        // keeps the values it was loaded with.
        if (isIncomplete) {
            user.acceptedGdprDisclaimer = true;
            user.acceptedEmailCommunications = acceptedEmails;
            user.acceptedLocationForOffers = locationForOffers;
            user.acceptedLocationForAnalysis = locationForAnalysis;
        }

        //Save changes to the server and show a confirmation
        ActivaPlayer.domain.userModule.updateUser(user, new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                // Both outcomes hide loading first; onSaved is the view's hook, which
                // UserDataActivity uses to move on.
                view.hideLoading();
                view.onSaved();
            }

            @Override
            public void onError(Throwable error) {
                view.hideLoading();
                view.showUnexpectedError();
            }
        });

    }




}
