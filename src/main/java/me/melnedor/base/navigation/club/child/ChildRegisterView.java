/*
 * Contract the presenter uses to drive the form: progress, paired show and clear calls for each
 * field error, a failure message, and closing.
 */
package me.melnedor.base.navigation.club.child;

public interface ChildRegisterView {

  void showLoading();
  void hideLoading();

  void showNameError();
  void clearNameError();

  void showLastNameError();
  void clearLastNameError();

  void showBirthDateError();
  void clearBirthDateError();

  void showGenderError();
  void clearGenderError();

  void showKinshipError();
  void clearKinshipError();

  void showRegisterError();

  void close();
}
