/*
 * Posts the login form fields to the session token URL that AuthorizationFunction stored earlier.
 * The response becomes a Completable through ConnectionResultWrapper, and MalformedJsonRecovery
 * handles errors from that chain.
 */
package com.zenrezo.core.data.datasource.tao;

import com.zenrezo.core.data.rest.tao.ConnectionResultWrapper;
import com.zenrezo.core.data.rest.tao.MalformedJsonRecovery;
import com.zenrezo.core.data.rest.tao.ConnectivityChecker;

import io.reactivex.functions.Function;

import java.util.Map;

public class LoginFunction implements Function<Map<String, String>, Object> {
  public final TaoSession session;

  public LoginFunction(TaoSession session) {
    this.session = session;
  }

  /**
   * session.sessionToken stays null until AuthorizationFunction has run on the same session.
   */
  @Override public Object apply(Map<String, String> body) throws Exception {
    ConnectivityChecker taoClient = session.taoClient;
    return taoClient.api.loginToNetwork(session.sessionToken, body)
      .flatMapCompletable(new ConnectionResultWrapper(taoClient))
      .onErrorResumeNext(new MalformedJsonRecovery(taoClient));
  }
}
