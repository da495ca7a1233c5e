package org.apache.commons.codec.android.binary;

/**
 * Stand-in for the Android repackaging of commons-codec's Base64 (not the original): the members
 * the code calls, handed on to the served commons-codec.
 */
public class Base64 {

    public static byte[] decodeBase64(String base64) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64);
    }

    public static String encodeBase64String(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(data);
    }
}
