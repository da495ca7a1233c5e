/*
 * Parses timestamp strings with one lazily created formatter, shared through a static field.
 */
package com.zenrezo.core.data.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

  public static SimpleDateFormat dateFormat;

  public static Date parseDate(String stringDate) {
    try {
      if (dateFormat == null) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
      }
      return dateFormat.parse(stringDate);
    } catch (ParseException e) {
      Log.e("DateUtils", "Error parsing date " + stringDate, e);
      // Unparseable input is logged and yields null, so callers must check the result.
      return null;
    }
  }
}
