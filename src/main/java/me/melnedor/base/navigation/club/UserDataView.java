package me.melnedor.base.navigation.club;

import android.content.Context;

import com.zenrezo.core.domain.model.User;

import java.util.Date;

import me.melnedor.base.common.view_interface.BaseView;

/**
 * setCity receives the phone number and setProvince the VAT number. The City and Province error
 * methods report on those same fields.
 */
public interface UserDataView extends BaseView {

    void setEmailEditable(boolean b);

    void setSurname(String surname);

    void setName(String name);

    void setBirthDate(Date birthday);

    void setGender(User.Gender gender);

    void setRelationshipStatus(User.RelationshipStatus relationshipStatus);

    void setPostalCode(String postalCode);

    void setCity(String phoneNumber);


    void setProvince(String vatNumber);


    void showSaving();

    void hideLoading();

    void onSaved();


    void setFieldsEnabled(boolean enabled);

    void showNameError();

    void clearNameError();



    void showBirthDateError();

    void clearBirthDateError();


    void showRelationshipError();

    void clearRelationshipError();

    void showGenderError();

    void clearGenderError();

    /**
     * length is the required postal code length read from resources.
     */
    void showPostalCodeLengthError(int length);

    void clearPostalError();

    void showProfileIncomplete();

    void hideCityError();

    void showCityError();

    void hideProvinceError();

    void showProvinceError();

    /**
     * The presenter uses this to read the postal code length resource.
     */
    Context getContext();
}
