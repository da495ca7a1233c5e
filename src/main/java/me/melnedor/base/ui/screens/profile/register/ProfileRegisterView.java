/*
 * Besides the inherited onOptionSelected, the form reports three kinds of failure, including a
 * duplicated DNI, and clears the gender and relationship errors on request.
 */
package me.melnedor.base.ui.screens.profile.register;

import me.melnedor.base.utils.OptionPickers;

/**
 * The profile form as its presenter sees it; it also hears the option pickers' choices.
 */
public interface ProfileRegisterView extends OptionPickers.OptionPickerListener {

    void onUnexpectedError();

    void onClientError();

    void onDniDuplicatedError();

    void clearGenderError();

    void clearRelationshipError();
}
