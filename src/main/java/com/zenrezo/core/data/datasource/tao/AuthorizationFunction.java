/*
 * Builds an encrypted authorization value for a hotspot and requests authorization with it. apply
 * records the login URL in the shared TaoSession, where LoginFunction reads it, so this step must
 * run first. It then lowercases the hotspot URL's scheme and encrypts that URL with the time and
 * client id under the session key. It returns the client's request mapped through
 * ConnectionResultMapper.
 */
package com.zenrezo.core.data.datasource.tao;

import com.zenrezo.core.data.rest.tao.ConnectionResultMapper;
import com.zenrezo.core.data.rest.tao.ConnectivityChecker;

import io.reactivex.functions.Function;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.android.binary.Base64;

public class AuthorizationFunction implements Function<ConnectivityChecker.ConnectionUrls, Object> {
  public final TaoSession session;
  public final String clientId;

  public AuthorizationFunction(TaoSession session, String clientId) {
    this.session = session;
    this.clientId = clientId;
  }

  @Override public Object apply(ConnectivityChecker.ConnectionUrls connectionUrls) throws
      Exception {
    session.sessionToken = connectionUrls.loginUrl;
    String hotspotUrl = connectionUrls.hotspot;

    // lowercase the scheme, i.e. the part before ':'
    int protocolEnds = hotspotUrl.indexOf(':');
    String formattedHotspotUrl = hotspotUrl.substring(0, protocolEnds).toLowerCase()
        + hotspotUrl.substring(protocolEnds, hotspotUrl.length());

    // Authorization: encrypt(formattedHotspotUrl + "_" + time + "_" + clientId)
    // time in seconds (currentTimeMillis converted to seconds)
    String timeLongFormatted = String.valueOf(System.currentTimeMillis() / 1000);

    String auth = encrypt(formattedHotspotUrl + "_" + timeLongFormatted + "_" + clientId,
                          session.encryptionKey);

    return session.taoClient.api.askForAuthorization(connectionUrls.authUrl, auth, formattedHotspotUrl,
                                                        clientId)
      .map(new ConnectionResultMapper(session.taoClient));
  }

  /**
   * Uses AES/ECB/PKCS5Padding keyed with the key string's bytes in the platform default charset
   * and returns the ciphertext Base64-encoded; Cipher.init needs a key of 16, 24 or 32 bytes.
   */
  private String encrypt(String inputText,
                         String encryptionName) {

    String resultEncryption;
    try {

      Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
      c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptionName.getBytes(), "AES"));
      byte[] encryptionAuthorization = c.doFinal(inputText.getBytes());
      resultEncryption = Base64.encodeBase64String(encryptionAuthorization);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      resultEncryption = null;
    } catch (NoSuchPaddingException e) {
      e.printStackTrace();
      resultEncryption = null;
    } catch (InvalidKeyException e) {
      e.printStackTrace();
      resultEncryption = null;
    } catch (IllegalBlockSizeException e) {
      e.printStackTrace();
      resultEncryption = null;
    } catch (BadPaddingException e) {
      e.printStackTrace();
      resultEncryption = null;
    }

    return resultEncryption;
  }
}
