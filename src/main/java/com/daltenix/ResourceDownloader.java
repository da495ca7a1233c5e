/*
 * Extends HandlerThread and so has its own looper, but computeSize and startDownloading run on
 * whichever thread calls them. startDownloading always ends by reporting the finish and then
 * quitting that looper.
 */
package com.daltenix;

import android.os.HandlerThread;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one resource of a content into a file on its own looper thread: computeSize reports
 * the file's size, startDownloading the bytes as they come and the end of the download.
 */
public class ResourceDownloader extends HandlerThread {

	public interface DownloadProgressHandler {
		void onFileSizeDetermined(int resourceId, long filesize);

		void onDownloadProgress(int resourceId, int progress);

		void onDownloadFinished(int resourceType, int id, URL resourceURL, boolean success);
	}

	public final int mResourceType;
	public final int mResourceId;
	public final URL mUrl;
	public final String mFileName;
	public final DownloadProgressHandler mHandler;

	public ResourceDownloader(int resourceType, int resourceId, URL url, String fileName, DownloadProgressHandler handler) {
		super("ResourceDownloader-" + resourceId);
		mResourceType = resourceType;
		mResourceId = resourceId;
		mUrl = url;
		mFileName = fileName;
		mHandler = handler;
	}

	public void computeSize() throws IOException {
		URLConnection connection = mUrl.openConnection();
		// A server that sends no length gives -1.
		mHandler.onFileSizeDetermined(mResourceId, connection.getContentLengthLong());
	}

	public void startDownloading() throws IOException {
		boolean success = false;
		try (InputStream in = mUrl.openStream(); OutputStream out = new FileOutputStream(mFileName)) {
			byte[] buffer = new byte[8192];
			// progress is the byte count of this chunk, not a running total or a percentage. read
			// returns -1 at the end of the stream, and the loop also stops on 0.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				mHandler.onDownloadProgress(mResourceId, n);
			}
			success = true;
		} finally {
			// Runs on both success and failure. success stays false if opening, reading or writing
			// threw, and that exception still propagates after the callback.
			mHandler.onDownloadFinished(mResourceType, mResourceId, mUrl, success);
			quit();
		}
	}
}
