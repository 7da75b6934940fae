/*
 * Turns a string into a lowercase hex MD5 digest of its UTF-8 bytes. md5 passes a fixed algorithm
 * name to digest, which hashes the text and hands the bytes to bytesToHex.
 */
package com.cyvatix.sdk.inner.utils;

import java.security.MessageDigest;

public class Md5Util {
    /**
     * 获取MD5摘要
     */
    public static String md5(String text) {
        return digest(text, "md5");
    }

    private static String digest(String text, String algorithm) {
        // Null, empty or all-blank text yields null rather than a digest.
        if (text == null || text.trim().length() == 0)
            return null;

        if (algorithm == null || algorithm.trim().length() == 0)
            algorithm = "MD5";

        MessageDigest md = null;
        String result = null;
        // If the algorithm lookup or the encoding throws, the stack trace is printed and null is
        // returned.
        try {
            md = MessageDigest.getInstance(algorithm);

            md.reset();

            md.update(text.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            result = bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
            // pair: byte 0x0A becomes "10a", then "0a".
            result.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(
                    1, 3));
        }

        return result.toString();
    }
}
