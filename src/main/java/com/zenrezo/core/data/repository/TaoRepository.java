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

	public io.reactivex.a connectToTao(String token) {
		// DataManager.instance must be set before this runs, since the context comes from it.
		ConnectivityManager cm = (ConnectivityManager) DataManager.instance.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Check network conditions before attempting to connect
		NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
		// A missing ConnectivityManager or active network counts as no Internet, giving
		// NoInternetConnectionException.
		boolean isConnectedToInternet = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
		if (isConnectedToInternet) {
			// The network must be of type TYPE_WIFI. Mobile data alone gives
			// NotConnectedToWiFiException.
			NetworkInfo currentNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
			boolean isConnectedToWifi = (currentNetwork != null && currentNetwork.isConnectedOrConnecting()
					&& currentNetwork.getType() == ConnectivityManager.TYPE_WIFI);
			if (isConnectedToWifi) {
				TaoSession session = this.taoDataSource;
				// A null or empty cypherKey fails with MisconfiguredTaoConnectionException before
				// the client is touched. Otherwise the client is initialized and LoginFunction
				// with the token, AuthorizationFunction and AlreadyConnectedRecoveryFunction are
				// chained on it.
				return TextUtils.isEmpty(session.cypherKey)
						? io.reactivex.a.a(new MisconfiguredTaoConnectionException("Private cypher key is " + session.cypherKey))
						: session.taoClient.initialize().a(new LoginFunction(session, token))
								.b(new AuthorizationFunction(session))
								.a(new AlreadyConnectedRecoveryFunction(session));
			}
			return io.reactivex.a.a(new NotConnectedToWiFiException());
		}
		return io.reactivex.a.a(new NoInternetConnectionException());
	}

	public TaoSession taoDataSource;
}
