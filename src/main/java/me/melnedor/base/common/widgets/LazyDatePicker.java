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
 * A date field: shows the picked date, and a tap opens a date picker that goes up to the maximum
 * date. Holds no date until one is picked or set.
 */
public class LazyDatePicker extends AppCompatTextView implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    public Date date;
    public Date maxDate;

    public LazyDatePicker(Context context) {
        this(context, null);
    }

    public LazyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        } else if (maxDate != null) {
            calendar.setTime(maxDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        setError(null);
        setDate(calendar.getTime());
    }
}
