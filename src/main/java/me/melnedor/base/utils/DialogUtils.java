/*
 * Static adapters that forward dialog calls to AppHelpers: each show method casts its Context to
 * Activity before forwarding, and dismissDialog forwards as is. The date listener sits in a single
 * static field, so attaching a form replaces the previous one, and the field keeps it until it is
 * replaced.
 */
package me.melnedor.base.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Calendar;

import me.melnedor.base.common.AppHelpers;

/**
 * The other version's dialogs, handed on to the app's own (me.melnedor.base.common.AppHelpers); the context
 * each one gets is the screen's activity.
 */
public final class DialogUtils {

    public interface ClickListener {
        void onClick();
    }

    /** Told of the date a date dialog picks; a form that picks its date in place ignores it. */
    public interface DatePickerListener {
        default void onDateSelected(Calendar calendar) {
        }
    }

    /** The form that the next picked date goes to. */
    public static DatePickerListener datePickerListener;

    private DialogUtils() {
    }

    public static void attach(DatePickerListener listener) {
        setDatePickerListener(listener);
    }

    public static void setDatePickerListener(DatePickerListener listener) {
        datePickerListener = listener;
    }

    public static void showDialog(Context context, int titleRes, int messageRes) {
        // The cast throws ClassCastException if given an application or service context.
        AppHelpers.showMessage((Activity) context, titleRes, messageRes);
    }

    public static void showMessage(Context context, int messageRes) {
        AppHelpers.showMessage((Activity) context, messageRes);
    }

    public static void showActionDialog(Context context, String title, String message, final ClickListener listener) {
        // The lambda ignores the dialog and the button, so listener.onClick runs for any click
        // AppHelpers routes to it.
        AppHelpers.showMessage((Activity) context, title, message, (dialog, which) -> listener.onClick());
    }

    public static void dismissDialog() {
        AppHelpers.dismissDialog();
    }
}
