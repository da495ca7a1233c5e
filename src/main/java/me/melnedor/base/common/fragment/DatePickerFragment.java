/*
 * A date-picker dialog fragment that opens on a date passed through newInstance, or, when it has
 * no arguments, on a date a minimum age back from today. It reports the chosen date to its parent
 * fragment or, failing that, to its activity as a DateListener.
 */
package me.melnedor.base.common.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import me.melnedor.base.interfaces.DateListener;
import me.melnedor.cbre.boulevard.R;

/**
 * Select date fragment
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static DatePickerFragment newInstance(Calendar calendar) {
        Bundle args = new Bundle();
        args.putLong("me.melnedor.base.PICKER_DATE", calendar.getTimeInMillis());

        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // If arguments are present but the date key is missing or zero, the picker stays on today.
        // Only a fragment with no arguments at all is shifted back by register_birthday_min_age
        // years, keeping month and day, so a minimum age of 18 opens exactly 18 years before
        // today.
        if (getArguments() != null) {
            if (getArguments().containsKey("me.melnedor.base.PICKER_DATE")
                    && getArguments().getLong("me.melnedor.base.PICKER_DATE", 0) != 0) {
                c.setTimeInMillis(getArguments().getLong("me.melnedor.base.PICKER_DATE"));
            }
        } else {
            int minAge = getResources().getInteger(R.integer.register_birthday_min_age);
            c.set(Calendar.YEAR, c.get(Calendar.YEAR) - minAge);
        }
        int year = c.get(Calendar.YEAR);
        // Calendar months count from 0, which is the form DatePickerDialog takes and also returns
        // in onDateSet.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        if (Build.VERSION.SDK_INT >= 21) {
            return new DatePickerDialog(getActivity(), R.style.CustomDialog, this, year, month, day);
        }
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Inform back to listener
        DateListener listener = null;
        // Whichever of parent fragment or activity is used must implement DateListener, or the
        // cast throws ClassCastException.
        DateListener fragment = (DateListener) getParentFragment();
        if (fragment == null) {
            listener = (DateListener) getActivity();
        } else {
            listener = fragment;
        }

        Calendar result = Calendar.getInstance();
        // Only year, month and day are set, so the result keeps the time of day of the moment it
        // was created.
        result.set(year, month, day);

        listener.onDateSelected(result);
    }
}
