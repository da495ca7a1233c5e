/*
 * Copies the video at videoUri to a fixed file in external storage, compresses that copy into the
 * storage root, and hands the compressed File to the observer from its own thread. Every outcome
 * reaches the observer through a Single: the compressed file, the raw copy when compression yields
 * no path, or an IOException.
 */
package com.zenrezo.core.data.utils;

import android.net.Uri;
import android.os.Environment;

import com.pelretia.salida.SalidaHelpers;

import com.zenrezo.core.data.DataManager;
import me.melnedor.base.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

public final class VideoCompressThread extends Thread {

  public final Uri videoUri;
  public final SchedulerProvider scheduler;
  public final SingleObserver observer;

  public VideoCompressThread(Uri videoUri,
      SchedulerProvider scheduler,
      SingleObserver observer) {
    this.videoUri = videoUri;
    this.scheduler = scheduler;
    this.observer = observer;
  }

  public void run() {

    // The intermediate copy always goes to the same file name, originalVideo.mp4, under the
    // external storage root.
    Uri uri = new Uri.Builder().path(
        Environment.getExternalStorageDirectory() + File.separator + "originalVideo.mp4").build();
      
      File file;
    try {
        file = SalidaHelpers.copyVideo(videoUri, uri.getPath());
    } catch (IOException e) {
      // Returning here skips compression, since there is no copied file to read.
      Single.error(e).subscribeOn(scheduler.getMainScheduler()).subscribe(observer);
      return;
    }


      // Starting empty means a URISyntaxException leaves the path empty and routes to the fallback
      // below.
      String filePath = "";
      try {
          filePath = com.iceteck.silicompressorr.SiliCompressor.with(DataManager.instance.getContext()).compressVideo(
                  Uri.fromFile(file).getPath(), Environment.getExternalStorageDirectory().toString());
      } catch (URISyntaxException e) {
          e.printStackTrace();
      }

      // An empty path falls back to calling copyVideo again, with the storage root as the target.
      if (filePath.length() > 0)
          Single.just(new File(filePath)).subscribeOn(scheduler.getMainScheduler()).subscribe(observer);
      else {
          try {
              Single.just(SalidaHelpers.copyVideo(videoUri, Environment.getExternalStorageDirectory().toString()))
                      .subscribeOn(scheduler.getMainScheduler())
                      .subscribe(observer);
          } catch (IOException e) {
              // This path is the only one that skips the subscribeOn(getMainScheduler()) step.
              Single.error(e).subscribe(observer);
          }
      }

  }
}
