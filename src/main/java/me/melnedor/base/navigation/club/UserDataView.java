/*
 * Contract that the user data presenter drives. It holds setters for the loaded fields, a show and
 * clear pair for each validation error, saving and loading states, the incomplete-profile notice,
 * the onSaved hook and a Context for resources.
 */
package me.melnedor.base.navigation.club;

import android.content.Context;

import com.zenrezo.core.domain.model.User;

import java.util.Date;

import me.melnedor.base.common.view_interface.BaseView;

public interface UserDataView extends BaseView {

    void setPasswordChangeEnabled(boolean b);

    /**
     * The parameter named surname receives the user's email.
     */
    void setEmail(String surname);

    void setName(String name);

    void setBirthDate(Date birthday);

    void setGender(User.Gender gender);

    void setRelationshipStatus(User.RelationshipStatus relationshipStatus);

    void setPostalCode(String postalCode);

    void setPhoneNumber(String phoneNumber);


    void setVatNumber(String vatNumber);


    void showSaving();

    void hideLoading();

    void onSaved();


    void setCancelEnabled(boolean enabled);

    void showNameError();

    void clearNameError();



    void showBirthDateError();

    void clearBirthDateError();


    void showRelationshipError();

    void clearRelationshipError();

    void showGenderError();

    void clearGenderError();

    /**
     * Receives the required length from the postal_code_length resource so the message can show
     * it.
     */
    void showPostalCodeLengthError(int length);

    void clearPostalError();

    void showProfileIncomplete();

    void hidePhoneNumberError();

    void showPhoneNumberError();

    void hideVatNumberError();

    void showVatNumberError();

    Context getContext();
}
