/*
 * Edits the signed-in user's profile, acting as the view that a UserDataPresenter drives. onCreate
 * binds the views, caps the birth date by a minimum age and restores the date, gender and
 * relationship choices from saved state; onStart wires the click handlers, creates the presenter
 * and asks it to load the user. The presenter fills fields through setters that write only into
 * empty fields, so restored or typed values win over loaded data. On save, the presenter reports
 * field errors through the show and clear methods, and onSaved closes the screen.
 */
package me.melnedor.base.navigation.club;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrezo.core.domain.model.User;

import java.util.Calendar;
import java.util.Date;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.TimeUtils;
import me.melnedor.base.common.widgets.LazyDatePicker;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.base.privacy.PoliciesAndPermissionsAcceptanceActivity;
import me.melnedor.base.profile.PasswordChangeActivity;
import me.melnedor.cbre.boulevard.R;

public class ProfileEditActivity extends NavigableActivity implements UserDataView {
	/**
	 * The first three keys name saved-instance-state entries; the last two name Intent extras
	 * written by createIntent.
	 */
	private static final String DATE_OF_BIRTH = "date_of_birth";
	private static final String GENDER = "gender";
	private static final String RELATIONSHIP_STATUS = "relationship_status";
	private static final String REQUIRE_VAT_AND_PHONE_NUMBERS = "require_vat_and_phone_numbers";
	private static final String SHOW_PRIVACY_BUTTON = "show_privacy_button";

	public TextView titleView;
	public EditText nameEdit;
	public LazyDatePicker dateOfBirthPicker;
	public TextView genderPicker;
	public TextView relationshipPicker;

	public EditText zipCodeEdit;
	public EditText phoneEdit;
	public EditText idEdit;
	public View idContainer;
	public TextView changePasswordButton;
	public Button saveButton;
	public TextView cancelButton;
	public TextView gdprView;

	public UserDataPresenter presenter;

	/**
	 * Both are positions in the string arrays shown in the pickers, with -1 meaning nothing
	 * chosen: gender 0 is male and 1 is female; relationship 0 is single, 1 taken and 2 family,
	 * matching the mapping in the save handler.
	 */
	public int genderIndex;
	public int relationshipIndex;
	/**
	 * Lets only the first field error of a save attempt take focus; the save handler clears it
	 * before each attempt.
	 */
	public boolean focusRequested;
	public boolean showPrivacyButton;

	/**
	 * Stays null until setEmail is called, and the privacy view's click handler does nothing while
	 * it is null.
	 */
	public String email;

	/**
	 * The first flag is passed to the presenter's constructor in onStart; the second decides
	 * whether the privacy view is shown.
	 */
	public static Intent createIntent(Context context, boolean requireVatAndPhoneNumbers, boolean showPrivacyButton) {
		Intent intent = new Intent(context, ProfileEditActivity.class);
		intent.putExtra(REQUIRE_VAT_AND_PHONE_NUMBERS, requireVatAndPhoneNumbers);
		intent.putExtra(SHOW_PRIVACY_BUTTON, showPrivacyButton);
		return intent;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_edit);
		titleView = (TextView) findViewById(R.id.profile_edit_title);
		nameEdit = (EditText) findViewById(R.id.profile_edit_name_edit_text);
		dateOfBirthPicker = (LazyDatePicker) findViewById(R.id.profile_edit_date_of_birth_picker);
		genderPicker = (TextView) findViewById(R.id.profile_edit_gender_picker);
		relationshipPicker = (TextView) findViewById(R.id.profile_edit_relationship_status_picker);
		zipCodeEdit = (EditText) findViewById(R.id.profile_edit_zip_code_edit_text);
		phoneEdit = (EditText) findViewById(R.id.profile_edit_phone_number_edit_text);
		idEdit = (EditText) findViewById(R.id.profile_edit_id_edit_text);
		idContainer = findViewById(R.id.profile_edit_id_container);
		gdprView = (TextView) findViewById(R.id.profile_edit_checks_gdpr);

		showPrivacyButton = getIntent().getBooleanExtra(SHOW_PRIVACY_BUTTON, false);

		if (showPrivacyButton) {
			gdprView.setVisibility(View.VISIBLE);
		} else {
			gdprView.setVisibility(View.GONE);
		}

		// Below API 23 the picker arrows are tinted by hand; index 2 of getCompoundDrawables is
		// the right-hand drawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			AppHelpers.tint(this, genderPicker.getCompoundDrawables()[2], R.color.edittext_hint);
			AppHelpers.tint(this, relationshipPicker.getCompoundDrawables()[2], R.color.edittext_hint);
		}
		changePasswordButton = (TextView) findViewById(R.id.profile_edit_change_password_button);
		saveButton = (Button) findViewById(R.id.profile_edit_save_button);
		cancelButton = (TextView) findViewById(R.id.profile_edit_cancel_button);
		// The latest selectable birth date is today minus the minimum age: with a minimum age of
		// 18, a date less than 18 years ago cannot be picked.
		Calendar calendar = TimeUtils.calendarOf(new Date());
		int minAge = getResources().getInteger(R.integer.register_birthday_min_age);
		calendar.add(Calendar.YEAR, -1 * minAge);
		dateOfBirthPicker.setMaxDate(calendar.getTime());

		if (savedInstanceState != null) {
			// onSaveInstanceState writes -1 when no date was chosen, and that value is read back
			// here as no date.
			long dates = savedInstanceState.getLong(DATE_OF_BIRTH, -1);
			Date date = (dates != -1) ? new Date(dates) : null;
			if (date != null) {
				dateOfBirthPicker.setDate(date);
			} else {
				dateOfBirthPicker.setDate(null);
			}
			// Restored choices are displayed at once, so their picker text is non-empty and the
			// presenter's later setGender and setRelationshipStatus calls leave them alone; -1
			// clears the text.
			genderIndex = savedInstanceState.getInt(GENDER, -1);
			showGender(genderIndex);
			relationshipIndex = savedInstanceState.getInt(RELATIONSHIP_STATUS, -1);
			showRelationshipStatus(relationshipIndex);
		} else {
			genderIndex = -1;
			relationshipIndex = -1;
		}
		focusRequested = false;
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		Date date = dateOfBirthPicker.getDate();
		outState.putLong(DATE_OF_BIRTH, (date != null) ? date.getTime() : -1);
		outState.putInt(GENDER, genderIndex);
		outState.putInt(RELATIONSHIP_STATUS, relationshipIndex);
	}

	@Override
	public void onStart() {
		super.onStart();
		genderPicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceDialog(R.string.profile_edit_select_gender, R.array.user_gender, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// The dialog's position i indexes the same array that supplies the picker
						// text.
						genderIndex = i;
						genderPicker.setText(getResources().getStringArray(R.array.user_gender)[i]);
					}
				});
			}
		});
		relationshipPicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceDialog(R.string.profile_edit_select_relationship_status, R.array.user_relationship_status, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						relationshipIndex = i;
						relationshipPicker.setText(getResources().getStringArray(R.array.user_relationship_status)[i]);
					}
				});
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared before validation so that the first field error of this attempt takes
				// focus.
				focusRequested = false;
				// Index -1, or any other index with no mapping, is sent as null; this activity
				// does no validation and leaves it to the presenter.
				presenter.saveUser(nameEdit.getText().toString(), dateOfBirthPicker.getDate(),
				                   (genderIndex == 0) ? User.Gender.MALE : (genderIndex == 1) ? User.Gender.FEMALE : null,
				                   (relationshipIndex == 0) ? User.RelationshipStatus.SINGLE
				                   : (relationshipIndex == 1) ? User.RelationshipStatus.TAKEN
				                     : (relationshipIndex == 2) ? User.RelationshipStatus.FAMILY
				                       : null, zipCodeEdit.getText().toString(),
				                   phoneEdit.getText().toString(),
				                   idEdit.getText().toString());
			}
		});


		// A new presenter is created and loadUser runs on every start. Because the setters fill
		// only empty fields, reloading after returning to the screen does not overwrite edits.
		presenter = new UserDataPresenter(this, getIntent().getBooleanExtra(REQUIRE_VAT_AND_PHONE_NUMBERS, false));
		presenter.loadUser();

		gdprView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing opens until setEmail has stored the email.
				if (email != null) {
					startActivity(PoliciesAndPermissionsAcceptanceActivity.createIntent(getContext(), email, true));
				}
			}
		});
	}

	/**
	 * Sets the error text on the field but focuses only the first field reported since
	 * focusRequested was last cleared: if name and phone are both reported, in that order, only
	 * the name field gets focus.
	 */
	public final void showFieldError(TextView view, String strRes) {
		view.setError(strRes);
		if (!focusRequested) {
			view.requestFocus();
			focusRequested = true;
		}
	}

	@Override
	public void showNameError() {
		showFieldError(nameEdit, getString(R.string.profile_edit_name_error));
	}

	@Override
	public void showBirthDateError() {
		// The date picker shows its own error and does not take part in the focus handling of
		// showFieldError.
		dateOfBirthPicker.setError(getString(R.string.profile_edit_no_date_of_birth_error));
	}

	@Override
	public void showGenderError() {
		showFieldError(genderPicker, getString(R.string.profile_edit_gender_error));
	}

	@Override
	public void showRelationshipError() {
		showFieldError(relationshipPicker, getString(R.string.profile_edit_relationship_status_error));
	}

	@Override
	public void showPostalCodeLengthError(int value) {
		showFieldError(zipCodeEdit, getString(R.string.profile_edit_zip_code_error, value));
	}

	@Override
	public void showPhoneNumberError() {
		showFieldError(phoneEdit, getString(R.string.profile_edit_phone_number_error));
	}

	@Override
	public void showVatNumberError() {
		showFieldError(idEdit, getString(R.string.profile_edit_id_error));
	}

	@Override
	public void clearNameError() {
		nameEdit.setError(null);
	}

	@Override
	public void clearBirthDateError() {
		dateOfBirthPicker.setError(null);
	}

	@Override
	public void clearGenderError() {
		genderPicker.setError(null);
	}

	@Override
	public void clearRelationshipError() {
		relationshipPicker.setError(null);
	}

	@Override
	public void clearPostalError() {
		zipCodeEdit.setError(null);
	}

	@Override
	public void hidePhoneNumberError() {
		phoneEdit.setError(null);
	}

	@Override
	public void hideVatNumberError() {
		idEdit.setError(null);
	}

	@Override
	public void setPasswordChangeEnabled(boolean editable) {
		// A listener is attached only when editing is enabled; when it is disabled the button is
		// hidden and keeps any earlier listener.
		if (editable) {
			changePasswordButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityNavigator navigator = getNavigator();
					Intent intent = PasswordChangeActivity.createIntent(v.getContext());
					navigator.getActivity().startActivityForResult(intent, 0);
				}
			});
			changePasswordButton.setVisibility(View.VISIBLE);
		} else {
			changePasswordButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCancelEnabled(boolean enabled) {
		if (enabled) {
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}
	}

	public void setTitleText(int resId) {
		titleView.setText(resId);
	}

	@Override
	public void setName(String value) {
		// The loaded value is used only if the field is still empty, so text typed by the user or
		// restored by the system is kept.
		if (TextUtils.isEmpty(nameEdit.getText().toString())) {
			nameEdit.setText(value);
		}
	}

	@Override
	public void setBirthDate(Date date) {
		// A date already picked is kept, and a null date from the presenter is ignored.
		if (dateOfBirthPicker.getDate() == null && date != null) {
			dateOfBirthPicker.setDate(date);
		}
	}

	@Override
	public void setGender(User.Gender gender) {
		// A loaded FEMALE with an empty picker gives index 1: the picker shows array entry 1 and
		// genderIndex becomes 1. A null or unmapped gender gives -1, which leaves the text empty
		// and resets the index.
		int index = (gender == User.Gender.MALE) ? 0 : (gender == User.Gender.FEMALE) ? 1 : -1;
		if (TextUtils.isEmpty(genderPicker.getText().toString())) {
			if (index != -1) {
				showGender(index);
			}
			genderIndex = index;

		}
	}

	@Override
	public void setRelationshipStatus(User.RelationshipStatus relationshipStatus) {
		// Same rule as setGender: SINGLE, TAKEN and FAMILY become 0, 1 and 2, anything else -1,
		// and the value is applied only when the picker text is empty.
		int index = (relationshipStatus == User.RelationshipStatus.SINGLE) ? 0
		            : (relationshipStatus == User.RelationshipStatus.TAKEN) ? 1
		              : (relationshipStatus == User.RelationshipStatus.FAMILY) ? 2
		                : -1;
		if (TextUtils.isEmpty(relationshipPicker.getText().toString())) {
			if (index != -1) {
				showRelationshipStatus(index);
			}
			relationshipIndex = index;

		}
	}

	@Override
	public void setPostalCode(String value) {
		if (TextUtils.isEmpty(zipCodeEdit.getText().toString())) {
			zipCodeEdit.setText(value);
		}
	}

	@Override
	public void setPhoneNumber(String value) {
		if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
			phoneEdit.setText(value);
		}
	}

	@Override
	public void setEmail(String value) {
		// Kept for the privacy view's click handler.
		email = value;
	}

	@Override
	public void showProfileIncomplete() {
		// Only the container is hidden; idEdit's text is still read and passed to the presenter on
		// save.
		idContainer.setVisibility(View.GONE);
	}

	@Override
	public void setVatNumber(String value) {
		if (TextUtils.isEmpty(idEdit.getText().toString())) {
			idEdit.setText(value);
		}
	}

	@Override
	public void showSaving() {
		AppHelpers.showProgress(this);
	}

	@Override
	public void hideLoading() {
		AppHelpers.hideProgress();
	}

	public final void showChoiceDialog(int title, int details, DialogInterface.OnClickListener onClickListener) {
		AppHelpers.showList(this, title, details, onClickListener);
	}

	@NonNull
	@Override
	public ActivityNavigator createNavigator() {
		return new ActivityNavigator(this);
	}

	/**
	 * The index must be -1 or a valid position in the gender array; any other value makes the
	 * array lookup throw.
	 */
	public final void showGender(int index) {
		if (index != -1) {
			genderPicker.setText(getResources().getStringArray(R.array.user_gender)[index]);
		} else {
			genderPicker.setText(null);
		}
	}

	public final void showRelationshipStatus(int index) {
		if (index != -1) {
			relationshipPicker.setText(getResources().getStringArray(R.array.user_relationship_status)[index]);
		} else {
			relationshipPicker.setText(null);
		}
	}

	@Override
	public void onSaved() {
		// Called by the presenter after a successful save, closing the screen.
		finish();
	}

	@NonNull
	@Override
	public Context getContext() {
		return this;
	}
}
