/*
 * Connects to Tao only when the device has an active Wi-Fi link. It reads the active network from
 * ConnectivityManager through DataManager's context. It fails fast with
 * NoInternetConnectionException or NotConnectedToWiFiException, and runs the session's URL fetch,
 * authorization and login chain only when both checks pass.
 */
package com.zenrezo.core.data.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.datasource.tao.AlreadyConnectedRecoveryFunction;
import com.zenrezo.core.data.datasource.tao.AuthorizationFunction;
import com.zenrezo.core.data.datasource.tao.LoginFunction;
import com.zenrezo.core.data.datasource.tao.TaoSession;
import com.zenrezo.core.domain.model.exception.MisconfiguredTaoConnectionException;
import com.zenrezo.core.domain.model.exception.NoInternetConnectionException;
import com.zenrezo.core.domain.model.exception.NotConnectedToWiFiException;

public class TaoRepository {

	public TaoRepository(TaoSession taoDataSource) {
		this.taoDataSource = taoDataSource;
	}

	public io.reactivex.Completable connectToTao(String token) {
		// The checks run when connectToTao is called, not on subscription, so the returned
		// Completable reflects the network state at call time. A null ConnectivityManager counts
		// as no network.
		ConnectivityManager cm = (ConnectivityManager) DataManager.instance.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Check network conditions before attempting to connect
		NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
		// isConnectedOrConnecting also accepts a network that is still connecting, so a link that
		// is not yet usable passes this check.
		boolean isConnectedToInternet = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
		if (isConnectedToInternet) {
			NetworkInfo currentNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
			// Besides being connected, the network must be of type TYPE_WIFI, so an active mobile
			// data link leads to NotConnectedToWiFiException.
			boolean isConnectedToWifi = (currentNetwork != null && currentNetwork.isConnectedOrConnecting()
					&& currentNetwork.getType() == ConnectivityManager.TYPE_WIFI);
			if (isConnectedToWifi) {
				TaoSession session = this.taoDataSource;
				// A null or empty cypherKey fails with MisconfiguredTaoConnectionException before
				// the client is touched. Otherwise the hotspot's URLs are fetched, then
				// AuthorizationFunction with the token, LoginFunction and
				// AlreadyConnectedRecoveryFunction are chained on them.
				return TextUtils.isEmpty(session.encryptionKey)
						? io.reactivex.Completable.error(new MisconfiguredTaoConnectionException("Private cypher key is " + session.encryptionKey))
						: session.taoClient.fetchConnectionUrls().flatMap((io.reactivex.functions.Function) new AuthorizationFunction(session, token))
								.flatMapCompletable((io.reactivex.functions.Function) new LoginFunction(session))
								.onErrorResumeNext((io.reactivex.functions.Function) new AlreadyConnectedRecoveryFunction(session));
			}
			return io.reactivex.Completable.error(new NotConnectedToWiFiException());
		}
		return io.reactivex.Completable.error(new NoInternetConnectionException());
	}

	/**
	 * Session that supplies encryptionKey and taoClient for the connection chain.
	 */
	public TaoSession taoDataSource;
}
