package com.app.utils;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the source encoded with charsetName.
     */
    public static String MD5Encode(String source, String charsetName) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(charsetName));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
