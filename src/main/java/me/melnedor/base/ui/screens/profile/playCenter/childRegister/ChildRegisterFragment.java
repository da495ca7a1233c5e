/*
 * A form fragment for registering a child. It holds the input and label views, the chosen gender
 * and kinship indexes and the birth date, and it receives results from a date picker and an option
 * picker. setRetainInstance keeps the same instance across configuration changes, so the presenter
 * and the selections survive. onViewCreated creates the presenter only if none exists. pickerMode
 * must be set before an option result arrives, because switching on a null enum throws
 * NullPointerException.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import me.melnedor.base.utils.DialogUtils;
import me.melnedor.base.utils.OptionPickers;
import me.melnedor.cbre.boulevard.R;

public class ChildRegisterFragment extends Fragment implements ChildRegisterView, DialogUtils.DatePickerListener, OptionPickers.OptionPickerListener {

    public ChildRegisterPresenter presenter;

    /**
     * Once set, later errors are still shown but no longer move focus, so focus stays on the first
     * invalid field.
     */
    public boolean focusRequested = false;

    public OptionChildRegisterPickerMode pickerMode;

    /**
     * Raw picker indexes. Kinship is 0 child, 1 nibling, 2 grandchild, and anything else means
     * other. Gender is 0 boy and 1 girl.
     */
    public int genderSelection, kinshipSelection;
    /**
     * Null until a date is picked.
     */
    public Calendar birthDate;

    public EditText surnameInput;
    public EditText nameInput;
    public EditText documentInput;
    public TextView nameLabel;
    public TextView surnameLabel;
    public TextView documentLabel;
    public TextView emailLabel;
    public TextView phoneLabel;
    public TextView addressLabel;
    public TextView cityLabel;
    public TextView genderView;
    public TextView birthDateView;
    public TextView kinshipView;
    public TextView countryLabel;
    public TextView postalCodeLabel;

    public ChildRegisterFragment() {
        // Retaining the instance keeps the presenter, selections and birth date when the activity
        // is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume. requireNonNull throws if getActivity() returns null.
        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up presenter
        if (presenter == null) {
            // A retained fragment still has its presenter when the view is recreated, so a new one
            // is built only on the first view.
            presenter = new ChildRegisterPresenter(getContext(), this);
        }
        this.presenter = presenter;

        // Set date picker listener
        DialogUtils.setDatePickerListener(this);
    }

    public final void showError(TextView input, String error) {
        input.setError(error);
        if (!focusRequested) {
            input.requestFocus();
            focusRequested = true;
        }
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        birthDate = calendar;
        // MEDIUM style is formatted in the device's default locale.
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        birthDateView.setText(format.format(calendar.getTime()));
        // Clears any error earlier placed on the field by showError.
        birthDateView.setError(null);
    }

    @Override
    public void onOptionSelected(int optionSelected) {
        switch (pickerMode) {
            case EDITKINSHIP:
                switch (optionSelected) {
                    case 0:
                        kinshipView.setText(getResources().getString(R.string.child_kinship_child));
                        break;
                    case 1:
                        kinshipView.setText(getResources().getString(R.string.child_kinship_nibling));
                        break;
                    case 2:
                        kinshipView.setText(getResources().getString(R.string.child_kinship_grandchild));
                        break;
                    // Any index other than 0, 1 or 2 is shown as other, but the raw index is still
                    // stored below.
                    default:
                        kinshipView.setText(getResources().getString(R.string.child_kinship_other));
                }
                kinshipSelection = optionSelected;
                break;
            case EDITGENRE:
                switch (optionSelected) {
                    case 0:
                        genderView.setText(getResources().getString(R.string.child_gender_boy));
                        break;
                    case 1:
                        genderView.setText(getResources().getString(R.string.child_gender_girl));
                        break;
                }
                genderSelection = optionSelected;
        }
    }

    /**
     * Tells onOptionSelected which field the current option picker result belongs to.
     */
    public enum OptionChildRegisterPickerMode {
        EDITGENRE,
        EDITKINSHIP
    }
}
