package com.torritec.niuren.common.image;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * MD5工具类
 *
 * 
 */
public class Md5Util {
    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Creates the md5 from inputstream
     *
     * @param in input
     * @throws IOException exception
     */
    public static byte[] computeMd5(InputStream in) throws IOException {
        return digest(in, "MD5");
    }

    /**
     * Creates the digest of the given algorithm from inputstream
     *
     * @param in input
     * @throws IOException exception
     */
    private static byte[] digest(InputStream in, String algorithm) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = new byte[8192];
            int byteCount;
            // Reads until read returns -1. The stream is not closed here; the caller keeps
            // ownership of it.
            while ((byteCount = in.read(bytes, 0, bytes.length)) > -1) {
                digest.update(bytes, 0, byteCount);
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            // A missing algorithm surfaces as an unchecked exception instead of an IOException.
            throw new RuntimeException(e);
        }
    }

    /** Returns the upper-case hex string of {@code digest}, or an empty string for null. */
    public static String toHex(byte[] digest) {
        if(digest != null){
            // Two characters per byte, so a 16-byte MD5 digest gives 32 characters.
            StringBuffer result = new StringBuffer(2 * digest.length);
            for (int i = 0; i < digest.length; i++) {
                appendHexByte(result, digest[i]);
            }
            return result.toString();
        }
        return "";
    }

    /** Appends the two hex digits of {@code b}. */
    private static void appendHexByte(StringBuffer out, byte b) {
        // The mask drops sign extension. Byte 0xAB (-85) >> 4 is 0xFA...; & 0xf leaves 0xA, so the
        // output is "AB".
        out.append(HEX_CHARS[(b >> 4) & 0xf]).append(HEX_CHARS[b & 0xf]);
    }
}
