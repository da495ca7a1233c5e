// Stand-in for the repackaged commons-codec (org.apache.commons.codec.android, no such artefact): hands
// on to the served commons-codec Base64.
package org.apache.commons.codec.android.binary;

public class Base64 {

    public static String encodeBase64String(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
    }

    public static byte[] decodeBase64(String base64String) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64String);
    }
}
