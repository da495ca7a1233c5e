/*
 * Holds the mutable state shared by the hotspot functions: the client, the key
 * AuthorizationFunction encrypts with, and the sessionToken it fills in for LoginFunction.
 */
package com.zenrezo.core.data.datasource.tao;

import com.zenrezo.core.data.rest.tao.ConnectivityChecker;

public class TaoSession {
  public String sessionToken;
  public ConnectivityChecker taoClient;
  public String encryptionKey;

  public TaoSession(ConnectivityChecker taoClient, String encryptionKey) {
    this.taoClient = taoClient;
    this.encryptionKey = encryptionKey;
  }
}
