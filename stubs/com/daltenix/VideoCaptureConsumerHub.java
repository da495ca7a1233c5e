package com.daltenix;

import android.graphics.PixelFormat;

import java.util.ArrayList;

/**
 * Stand-in for the camera (a device, not rebuilt): there is no camera here. It keeps the consumers
 * of preview frames, tells them when the engine starts the preview, and hands them each frame that
 * a caller (a test, the README example) gives to {@link #newFrame}: the bytes of a camera picture,
 * an encoded image (PNG or JPEG).
 */
public class VideoCaptureConsumerHub {

	public interface RGBAVideoCaptureConsumer {
		void onPreviewRGBAFrame(byte[] pixels);

		void onPreviewStarted(int pixelFormat, int width, int height);

		void onCameraOpenFailed();

		void onReadyToSetPreviewDisplay(int width, int height);

		void onProcessingDone();
	}

	public static VideoCaptureConsumerHub instance;

	public final ArrayList<RGBAVideoCaptureConsumer> consumers = new ArrayList<RGBAVideoCaptureConsumer>();

	public static VideoCaptureConsumerHub Instance() {
		if (instance == null) {
			instance = new VideoCaptureConsumerHub();
		}
		return instance;
	}

	public synchronized void requestRGBAFrames(RGBAVideoCaptureConsumer consumer, boolean request) {
		consumers.remove(consumer);
		if (request) {
			consumers.add(consumer);
		}
	}

	public synchronized ArrayList<RGBAVideoCaptureConsumer> all() {
		return new ArrayList<RGBAVideoCaptureConsumer>(consumers);
	}

	public void startPreview(int width, int height) {
		for (RGBAVideoCaptureConsumer consumer : all()) {
			consumer.onReadyToSetPreviewDisplay(width, height);
			consumer.onPreviewStarted(PixelFormat.RGBA_8888, width, height);
		}
	}

	public void newFrame(byte[] picture) {
		for (RGBAVideoCaptureConsumer consumer : all()) {
			consumer.onPreviewRGBAFrame(picture);
			consumer.onProcessingDone();
		}
	}
}
