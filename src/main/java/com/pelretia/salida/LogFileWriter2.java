/*
 * Writes one report string to the inside-log file picked for the current time, creating missing
 * parent directories and the file, then completes without emitting items. An IOException is logged
 * and passed to onError instead.
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class LogFileWriter2 implements Observable.OnSubscribe<Void> {

  public final String logContent;
  public final InsideLogFileProvider logFactory;

  public LogFileWriter2(InsideLogFileProvider insideLogFileProvider, String insideLogReport) {
    logFactory = insideLogFileProvider;
    logContent = insideLogReport;
  }

  @Override
  public void call(Subscriber<? super Void> subscriber) {
    try {
      String insideLogReport = this.logContent;

      File insideLogFile =  logFactory.getInsideLogFile(logFactory.context, System.currentTimeMillis());

      if (!insideLogFile.exists()) {
        File logFileParent = insideLogFile.getParentFile();
        logFileParent.mkdirs();
        insideLogFile.createNewFile();
      }
      // FileWriter opened without the append flag replaces any existing content of that file with
      // this report.
      BufferedWriter fileWriter = new BufferedWriter(new FileWriter(insideLogFile));
      fileWriter.write(insideLogReport);
      fileWriter.close();
      subscriber.onCompleted();
    } catch (IOException e) {
      Log.e("SLD-SalidaDisk", "Error saving inside logs: ", e);
      subscriber.onError(e);
    }
  }


}
