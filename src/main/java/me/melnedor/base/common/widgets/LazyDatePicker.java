/*
 * A tappable text view that acts as a date field. setDate stores the date and renders it in the
 * locale's medium date format, and a tap opens a DatePickerDialog. The day picked there clears any
 * error and is stored through setDate. setMaxDate only caps the picker's range and leaves a date
 * already set untouched.
 */
package me.melnedor.base.common.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date field: it shows the chosen date and, when tapped, a date picker that stops at the
 * latest date allowed. Errors show on the field as on a text field.
 */
public class LazyDatePicker extends AppCompatTextView {

    private Date date;
    private Date maxDate;

    public LazyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        setText(date == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    private void showPicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current date, else on the maximum, else on today; with no date
        // set and a maximum of 31 December 2020, it opens on 31 December 2020.
        calendar.setTime(date != null ? date : maxDate != null ? maxDate : new Date());
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() drops the current time of day, so the stored date is midnight of the
                // picked day in the default time zone.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                setError(null);
                setDate(picked.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        dialog.show();
    }
}
