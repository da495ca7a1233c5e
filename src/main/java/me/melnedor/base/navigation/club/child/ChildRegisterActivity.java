/*
 * Form for adding a child. Name, last name and additional info are typed in; the birth date comes
 * from a date picker, and gender and kinship come from list dialogs. Those three choices are held
 * in fields until the user submits. The add button passes the raw values to
 * ChildRegisterPresenter, which validates them and calls back through the ChildRegisterView
 * methods here to mark or clear field errors, show progress or a failure message, or close the
 * screen. focusRequested makes sure only the first field that fails validation in a submit takes
 * focus.
 */
package me.melnedor.base.navigation.club.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.fragment.DatePickerFragment;
import me.melnedor.base.interfaces.DateListener;
import me.melnedor.cbre.boulevard.R;

public class ChildRegisterActivity extends AppCompatActivity implements DateListener, ChildRegisterView {

  /**
   * Cleared before each submit. The first showFieldError call sets it, so focus lands on the first
   * failing field in the presenter's order: name, last name, birth date, gender, kinship.
   */
  public boolean focusRequested;
  public ChildRegisterPresenter presenter;
  public TextView birthDateView;
  public TextView genderView;
  public TextView kinshipView;
  public EditText nameInput;
  public EditText lastNameInput;
  public EditText additionalInfoInput;
  public Button addChildButton;
  public Calendar birthDate;
  /**
   * Position in the child_gender array. The presenter reads 0 as male and 1 as female.
   */
  public int genderIndex;
  /**
   * Position in the child_kinship array. The presenter reads 0 to 3 as child, nibling, grandchild
   * and other, the same order ChildRowHolder uses for labels.
   */
  public int kinshipIndex;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.child_register_view);

    nameInput = (EditText) findViewById(R.id.child_register_view_name);
    lastNameInput = (EditText) findViewById(R.id.child_register_view_last_name);

    birthDateView = (TextView) findViewById(R.id.child_register_view_date_of_birth);
    // Index 2 of getCompoundDrawables is the right-hand drawable, so the layout must give this
    // view one for the tint to apply to.
    AppHelpers.tint(this, birthDateView.getCompoundDrawables()[2], R.color.edittext_hint);

    genderView = (TextView) findViewById(R.id.child_register_view_gender);
    AppHelpers.tint(this, genderView.getCompoundDrawables()[2], R.color.edittext_hint);

    kinshipView = (TextView) findViewById(R.id.child_register_view_kinship);
    AppHelpers.tint(this, kinshipView.getCompoundDrawables()[2], R.color.edittext_hint);

    additionalInfoInput = (EditText) findViewById(R.id.child_register_view_additional_info);
    addChildButton = (Button) findViewById(R.id.child_register_view_add_child);

    // Reset when the screen is made, not on every start, so a choice outlives leaving the app.
    // Null and -1 mean nothing is chosen, and both fail validation.
    birthDate = null;
    genderIndex = -1;
    kinshipIndex = -1;
  }

  @Override public void onStart() {
    super.onStart();

    // The presenter is rebuilt on every start, but the chosen values live in fields, so they carry
    // over into the new presenter's submit.
    presenter = new ChildRegisterPresenter(this);

    focusRequested = false;

    birthDateView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // When a date is already chosen, the picker reopens on that date instead of its default.
        final DatePickerFragment dialog =
            birthDate != null ? DatePickerFragment.newInstance(birthDate) : new DatePickerFragment();
        dialog.show(getSupportFragmentManager(),
            "me.melnedor.base.fragments.DatePickerFragment");
      }
    });

    genderView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showChoiceDialog(R.string.child_register_view_select_gender, R.array.child_gender,
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so the gender array's order must match the
                // presenter's index mapping.
                genderIndex = which;
                genderView.setText(getResources().getStringArray(R.array.child_gender)[genderIndex]);
                clearGenderError();
              }
            });
      }
    });

    kinshipView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showChoiceDialog(R.string.child_register_view_select_kinship, R.array.child_kinship,
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // Same rule as gender: the kinship array's order has to match the presenter's
                // four-way mapping and the order in ChildRowHolder.
                kinshipIndex = which;
                kinshipView.setText(getResources().getStringArray(R.array.child_kinship)[kinshipIndex]);
                clearKinshipError();
              }
            });
      }
    });

    addChildButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        focusRequested = false;
        String name = nameInput.getText().toString();
        String lastName = lastNameInput.getText().toString();
        String additionalInfo = additionalInfoInput.getText().toString();
        // No checks happen here. Missing choices arrive as null or -1, and the presenter decides
        // which fields to flag.
        presenter.submit(name, lastName, birthDate, genderIndex, kinshipIndex, additionalInfo);
      }
    });
  }

  /**
   * Stores the picked Calendar for submit and shows it in the default locale's medium date format.
   * It also clears any birth date error left from an earlier submit.
   */
  @Override public void onDateSelected(Calendar selectedDate) {
    birthDate = selectedDate;
    final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    birthDateView.setText(dateFormat.format(selectedDate.getTime()));
    clearBirthDateError();
  }

  /**
   * The error is always set on the view, but only the first failing field in a submit requests
   * focus, so later errors do not take focus from it.
   */
  public final void showFieldError(TextView view, String message) {
    view.setError(message);
    if (!focusRequested) {
      view.requestFocus();
      focusRequested = true;
    }
  }

  @Override public void showLoading() {
    AppHelpers.showProgress(this);
  }

  @Override public void hideLoading() {
    AppHelpers.hideProgress();
  }

  @Override public void showNameError() {
    showFieldError(nameInput, getString(R.string.child_register_view_name_error));

  }

  @Override public void clearNameError() {
    nameInput.setError(null);
  }

  @Override public void showLastNameError() {
    showFieldError(lastNameInput, getString(R.string.child_register_view_last_name_error));
  }

  @Override public void clearLastNameError() {
    lastNameInput.setError(null);

  }

  @Override public void showBirthDateError() {
    showFieldError(birthDateView, "");
  }

  @Override public void clearBirthDateError() {
    birthDateView.setError(null);
  }

  @Override public void showGenderError() {
    showFieldError(genderView, "");
  }

  @Override public void clearGenderError() {
    genderView.setError(null);

  }

  @Override public void showKinshipError() {
    showFieldError(kinshipView, "");

  }

  @Override public void clearKinshipError() {
    kinshipView.setError(null);
  }

  /**
   * The OK button does nothing more, so the form stays open with its values and the user can
   * submit again.
   */
  @Override public void showRegisterError() {
    AppHelpers.showMessage(
        this, R.string.child_register_view_register_error, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {

          }
        });
  }

  public final void showChoiceDialog(@StringRes int titleRes, @ArrayRes int list,
      final DialogInterface.OnClickListener listener) {
    AppHelpers.showList(this, titleRes, list, listener);
  }

  /**
   * Called by the presenter only after the child was created.
   */
  @Override public void close() {
    finish();
  }

  /**
   * Used by ChildListPresenter to launch this screen for a result.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, ChildRegisterActivity.class);
  }
}
