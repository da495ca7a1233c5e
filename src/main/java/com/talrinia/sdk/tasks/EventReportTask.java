/*
 * AsyncTask that the caller fills through its public fields before execute. It builds a
 * URL-encoded form from those fields, POSTs it to the URL in the events_url string resource, and
 * returns the HTTP status code, or null when any step throws.
 */
package com.talrinia.sdk.tasks;

import android.os.AsyncTask;

import com.daltenix.CLog;
import com.daltenix.DalteNixGenericSDK;
import com.talrinia.sdk.StringIds;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Reports one user action on an AR content (a tracking event) to the events endpoint (setting
 * emotionsar_events_url), as a form POST in the background.
 */
public class EventReportTask extends AsyncTask<Void, Void, Integer> {
  public final int eventType;
  public String collectionId;
  public boolean lockedCollection;
  public String packageName;
  public String userIdentifier;
  public String motionId;
  public String buttonId;

  public EventReportTask(int eventType) {
    this.eventType = eventType;
  }

  @Override
  public Integer doInBackground(Void... ignored) {
    // Only the string fields are encoded; eventType and lockedCollection go in as plain text, for
    // example event_type=3&collection=...&locked=false.
    String form = "event_type=" + eventType + "&collection=" + encode(collectionId) + "&locked=" + lockedCollection
        + "&package=" + encode(packageName) + "&user=" + encode(userIdentifier) + "&motion=" + encode(motionId)
        + "&button=" + encode(buttonId);
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(DalteNixGenericSDK.context.getString(StringIds.emotionsar_events_url)).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(form.getBytes(StandardCharsets.UTF_8));
      }
      // Asking for the response code is what waits for the server's answer; any status is
      // returned, including error codes.
      return connection.getResponseCode();
    } catch (Exception e) {
      CLog.e("could not report event " + buttonId + ": " + e);
      // null rather than a status marks a send that never completed, so code reading the result
      // must check for it.
      return null;
    }
  }

  public static String encode(String value) {
    // Null becomes an empty string, so an unset field is sent as an empty parameter such as
    // button= and not as the text null.
    return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
  }
}
