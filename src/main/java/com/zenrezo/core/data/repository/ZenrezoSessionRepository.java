/*
 * Manages a Salida session through a chain of SDK callbacks. initSession sets the Zenrezo token
 * with this object as listener. onZenrezoUserSessionInitialized then creates the Salida instance,
 * and onInstanceCreated stores it, applies the Wi-Fi auto-enable flag and reports success through
 * sessionCallback. closeSession asks Zenrezo to close the user session, and onFinished reports to
 * closeCallback and clears the instance. Each zone location result or error goes to zoneCallback
 * once, after which it is cleared.
 */
package com.zenrezo.core.data.repository;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.SessionRepository;
import com.pelretia.common.Zenrezo;
import com.pelretia.common.ZenrezoListener;
import com.pelretia.salida.Salida;
import com.pelretia.salida.SalidaEventListener;
import com.pelretia.salida.Zone;
import com.pelretia.salida.ZoneLocationListener;

public class ZenrezoSessionRepository implements SessionRepository, RepositoryCallbacks, ZenrezoListener, SalidaEventListener,
		ZoneLocationListener {

	public final Context appContext;
	public final SharedPreferences preferences;

	public Salida salida;

	public boolean wifiAutoEnableActive;

	public ZenrezoSessionRepository(Context appContext, SharedPreferences preferences) {
		this.appContext = appContext;
		this.preferences = preferences;
	}

	/**
	 * Reports false at once when the database is not initialized, without touching the SDK. Null
	 * callbacks are allowed throughout and are simply skipped.
	 */
	public void initSession(boolean wifiAutoEnableActive, EmptyCallback callback) {
		if (!DataManager.isDatabaseInitialized) {
			if (callback != null) callback.onResult(false);
			return;
		}

		// The last callback passed in wins. It is answered later by onZenrezoError,
		// onInstanceCreated or onError.
		this.sessionCallback = callback;

		// Stored now because it is applied only later, when onInstanceCreated receives the Salida
		// instance.
		this.wifiAutoEnableActive = wifiAutoEnableActive;
		UserPreferences userPrefs = new UserPreferences(this.preferences);
		// This object is the listener, so a successful token setup leads to
		// onZenrezoUserSessionInitialized, which creates the Salida instance.
		Zenrezo.setToken(userPrefs.getToken(), userPrefs.getEmail(), this);
	}

	/**
	 * Runtime permissions exist only from API 23; below that the permission is granted at install
	 * time, so the check returns true.
	 */
	public boolean hasLocationPermission() {
		return Build.VERSION.SDK_INT < 23
				|| appContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	public String getSdkVersion() {
		return Salida.getSdkVersion();
	}

	/**
	 * The returned Completable completes immediately in both branches. Completion of the close is
	 * signalled only through the callback, via onFinished when an instance exists.
	 */
	public io.reactivex.Completable closeSession(SuccessCallback callback) {
		// With no instance there is nothing to close, so success is reported synchronously.
		if (this.salida == null) {
			if (callback != null) callback.onSuccess();
		}
		else {
			this.closeCallback = callback;
			Zenrezo.closeUserSession();
		}
		return io.reactivex.Completable.complete();
	}

	/**
	 * ZenrezoListener methods
	 */
	@Override
	public void onZenrezoError(String errorMsg) {
		// Token setup failed, so the pending initSession call is answered with false.
		if (this.sessionCallback != null) this.sessionCallback.onResult(false);
	}

	@Override
	public void onZenrezoUserSessionInitialized() {
		Salida.createInstance(this.appContext, this);
	}

	public SuccessCallback closeCallback;

	/**
	 * SalidaEventListener methods
	 */
	@Override
	public void onInstanceCreated(Salida instance) {
		this.salida = instance;
		this.salida.setWifiAutoEnableActive(this.wifiAutoEnableActive);
		if (this.sessionCallback != null) this.sessionCallback.onResult(true);
	}

	@Override
	public void onFinished() {
		// Clearing salida after the callback means a later closeSession reports success at once.
		if (this.closeCallback != null) this.closeCallback.onSuccess();
		this.salida = null;
	}

	@Override
	public void onError(Throwable e) {
		if (this.sessionCallback != null) this.sessionCallback.onResult(false);
	}

	public EmptyCallback sessionCallback;
	public ResultListener zoneCallback;

	/**
	 * ZoneLocationListener methods
	 */
	@Override
	public void onZoneLocationReceived(Zone zone) {
		// zoneCallback is single-use: it is cleared after each received zone or error.
		if (this.zoneCallback != null) this.zoneCallback.onProgress(zone.getCode(), zone.getFloor());
		this.zoneCallback = null;
	}

	@Override
	public void onZoneLocationError(Throwable throwable) {
		// On error the callback gets a null code and floor -1, meaning no location.
		if (this.zoneCallback != null) this.zoneCallback.onProgress(null, -1);
		this.zoneCallback = null;
	}
}
