/*
 * Validates the child form and then creates the child. submit checks all five required fields, and
 * stops there if any fails. Otherwise it builds a Contact, maps the gender and kinship indexes to
 * their wire strings, and runs CreateUserChild. On completion it hides progress and closes the
 * view; on error it hides progress and shows the failure message.
 */
package me.melnedor.base.navigation.club.child;

import com.zenrezo.core.domain.interactor.DefaultCompletableObserver;
import com.zenrezo.core.domain.interactor.user.CreateUserChild;
import com.zenrezo.core.domain.model.Contact;
import com.zenrezo.core.domain.module.UserModule;

import java.util.Calendar;

import me.melnedor.base.ActivaPlayer;

public class ChildRegisterPresenter {

  public ChildRegisterView view;

  public ChildRegisterPresenter(ChildRegisterView view) {
    this.view = view;
  }

  public void submit(String name, String lastName, Calendar birthDate, int gender, int kinship,
      String additionalInfo) {
    // Non-short-circuit & makes every validator run. In one pass each field is either marked or
    // cleared; with && only the first failing field would be marked.
    boolean canContinue = true;
    canContinue = canContinue & validateName(name);
    canContinue = canContinue & validateLastName(lastName);
    canContinue = canContinue & validateBirthDate(birthDate);
    canContinue = canContinue & validateGender(gender);
    canContinue = canContinue & validateKinship(kinship);

    if (!canContinue) {
      return;
    }

    view.showLoading();

    final Contact child = new Contact();
    child.firstName = name;
    child.lastName = lastName;
    // Cannot be null here, because validateBirthDate already rejected a null Calendar.
    child.birthday = birthDate.getTime();
    child.additionalInfo = additionalInfo;

    // Validation only rejects -1, so any other index outside 0 and 1 reaches the default and sends
    // a null gender.
    switch (gender) {
      case 0:
        child.gender = "male";
        break;
      case 1:
        child.gender = "female";
        break;
      default:
        child.gender = null;
        break;
    }

    // As with gender, an index outside 0 to 3 other than -1 falls to default and leaves kinship
    // null.
    switch (kinship) {
      case 0:
        child.kinship = "child";
        break;
      case 1:
        child.kinship = "nibling";
        break;
      case 2:
        child.kinship = "grandchild";
        break;
      case 3:
        child.kinship = "other";
        break;
      default:
        child.kinship = null;
        break;
    }

    UserModule userModule = ActivaPlayer.domain.userModule;
    CreateUserChild command = new CreateUserChild(child, userModule.accountRepository, userModule.scheduler, userModule.executor);

    command.execute(new DefaultCompletableObserver() {
      @Override
      public void onComplete() {
        view.hideLoading();
        view.close();
      }

      @Override
      public void onError(Throwable e) {
        view.hideLoading();
        view.showRegisterError();
      }
    });
  }

  private boolean validateName(String name) {
    // Only zero length is rejected, so a name made of spaces passes.
    if (name != null && !name.isEmpty()) {
      view.clearNameError();
      return true;
    }

    view.showNameError();

    return false;
  }

  private boolean validateLastName(String lastName) {
    if (lastName != null && !lastName.isEmpty()) {
      view.clearLastNameError();
      return true;
    }

    view.showLastNameError();

    return false;
  }

  private boolean validateBirthDate(Calendar birthDate) {
    if (birthDate != null) {
      view.clearBirthDateError();
      return true;
    }

    view.showBirthDateError();

    return false;
  }

  private boolean validateGender(int gender) {
    // -1 is the activity's value for no choice made.
    if (gender != -1) {
      view.clearGenderError();
      return true;
    }

    view.showGenderError();

    return false;
  }

  private boolean validateKinship(int kinship) {
    if (kinship != -1) {
      view.clearKinshipError();
      return true;
    }

    view.showKinshipError();

    return false;
  }
}
