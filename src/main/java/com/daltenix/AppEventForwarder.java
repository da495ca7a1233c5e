/*
 * Keeps one shared static list of listeners. Adding and removing lock the class. Each event loops
 * over a copy taken under that lock, so a listener may add or remove listeners from inside its
 * callback without breaking the loop.
 */
package com.daltenix;

import java.util.ArrayList;

/**
 * Hands the app's pause, resume and finish (from the SDK's activity) to every listener added.
 */
public class AppEventForwarder {
	public static final ArrayList<AppEventListener> listeners = new ArrayList<AppEventListener>();

	public static synchronized void addAppEventListener(AppEventListener listener) {
		listeners.add(listener);
	}

	public static synchronized void removeAppEventListener(AppEventListener listener) {
		listeners.remove(listener);
	}

	public static synchronized ArrayList<AppEventListener> all() {
		return new ArrayList<AppEventListener>(listeners);
	}

	public static void onAppPause() {
		for (AppEventListener listener : all()) {
			listener.onAppPause();
		}
	}

	public static void onAppResume() {
		for (AppEventListener listener : all()) {
			listener.onAppResume();
		}
	}

	public static void onAppFinish() {
		for (AppEventListener listener : all()) {
			listener.onAppFinish();
		}
	}
}
