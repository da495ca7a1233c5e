/*
 * Maps each video URL to a file in an emotionsar-videos folder of the app cache, named by the
 * URL's hash code in hex. cacheVideo downloads on a new thread into a .part file and renames it
 * only after the whole stream is copied, so getCachedVideoFile, which only checks that the file
 * exists, never returns a half-written file.
 */
package com.talrinia.sdk.provider;

import com.daltenix.CLog;
import com.daltenix.DalteNixGenericSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Keeps copies of the AR videos in the app's cache, so a video is played from the device once it
 * has been fetched.
 */
public class VideoCacheProvider {

  public static File cacheFile(String videoUrl) {
    File folder = new File(DalteNixGenericSDK.context.getCacheDir(), "emotionsar-videos");
    // Runs on every lookup so the folder exists before anything is written; its result is ignored
    // because it is also false when the folder already exists.
    folder.mkdirs();
    // A negative hash code still gives a valid name: -1 becomes ffffffff.mp4.
    return new File(folder, Integer.toHexString(videoUrl.hashCode()) + ".mp4");
  }

  /** The cached copy of the video, or null while there is none. */
  public static File getCachedVideoFile(String videoUrl) {
    File file = cacheFile(videoUrl);
    return file.exists() ? file : null;
  }

  /** Fetches the video into the cache in the background. */
  public static void cacheVideo(final String videoUrl) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        File file = cacheFile(videoUrl);
        File part = new File(file.getPath() + ".part");
        try (InputStream in = new URL(videoUrl).openStream(); OutputStream out = new FileOutputStream(part)) {
          byte[] buffer = new byte[8192];
          for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
          }
        } catch (Exception e) {
          CLog.e("could not cache video " + videoUrl + ": " + e);
          // Removing the partial file leaves no broken copy behind, and a later call starts the
          // download again.
          part.delete();
          return;
        }
        part.renameTo(file);
      }
    }).start();
  }
}
