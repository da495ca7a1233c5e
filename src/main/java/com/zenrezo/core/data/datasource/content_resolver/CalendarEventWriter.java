/*
 * Adds one event with two reminders to the device calendar through the CalendarContract content
 * provider. addEvent first queries instances between start and end that match the title, and
 * refuses to insert a duplicate. It then inserts the event row, reads the new event's ID from the
 * returned URI and inserts reminders that reference that ID. Any failure, including the duplicate
 * check, is logged and rethrown to the caller.
 */
package com.zenrezo.core.data.datasource.content_resolver;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.Date;
import java.util.TimeZone;

public class CalendarEventWriter {

    public final Context context;
    public static CalendarEventWriter instance;

    public CalendarEventWriter(Context ctx) {
        this.context = ctx;
    }

    /**
     * The lint permission check is suppressed here, so the caller must hold calendar read and
     * write permissions; otherwise the provider throws SecurityException, which the catch below
     * logs and rethrows.
     */
    @SuppressLint("MissingPermission")
    public void addEvent(Date start, Date end, String title, String desc, String place) {
        try {
            String[] EVENT_PROJECTION = {
                    CalendarContract.Instances._ID,                           // 0
                    CalendarContract.Instances.BEGIN,                         // 1
                    CalendarContract.Instances.END,                           // 2
                    CalendarContract.Instances.EVENT_ID,                      // 3
            };
            // These millisecond times bound the instance search. For example, a start of 10:00 and
            // an end of 11:00 search only instances within that hour.
            long startMillis = start.getTime();
            long endMillis = end.getTime();

            // Submit the query, searching instances in the date range by title
            Cursor cur = CalendarContract.Instances.query(context.getContentResolver(),
                    EVENT_PROJECTION,
                    startMillis,
                    endMillis,
                    title);

            // Check if the event exists, if yes, fail
            boolean pending = cur.getCount() > 0;
            if(pending) {
                // Thrown inside the try, so it is also logged before it reaches the caller.
                throw new IllegalStateException("Event already exists");
            }

            // if not exist, continue
            ContentValues values = new ContentValues();
            int calID = 1;


            values.put(CalendarContract.Events.CALENDAR_ID, calID);
            values.put(CalendarContract.Events.TITLE, title);
            values.put(CalendarContract.Events.DTSTART, start.getTime());
            values.put(CalendarContract.Events.DTEND, end.getTime());
            values.put(CalendarContract.Events.DESCRIPTION, desc);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            values.put(CalendarContract.Events.EVENT_LOCATION, place);

            // Reminders can only be inserted after this row exists, because each one needs the ID
            // taken from the returned URI; a null URI makes the parse below throw.
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);

            // get the event ID that is the last element in the Uri
            int eventID = Integer.parseInt(uri.getLastPathSegment());

            //Alert 1 hour before
            values = new ContentValues();

            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            values.put(CalendarContract.Reminders.MINUTES, 60);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            //Alert 2 hours before
            values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            values.put(CalendarContract.Reminders.MINUTES, 120);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch(Exception ex) {
            // The exception is rethrown after logging, so callers still see every failure, not
            // just a log entry.
            Log.e("CntntRslvr", "Error while adding event to the calendar: ", ex);
            throw ex;
        }
    }
}
