/*
 * Text helpers: an MD5 hex digest, plus measuring and cutting text by its length in GBK-encoded
 * bytes rather than in characters.
 */
package com.baidu.android.benben.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    /**
     * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte non-negative, so %02x always gives two digits;
                // for example, the byte -1 becomes ff rather than a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Length in GBK bytes: 2 for a Chinese character, 1 for ASCII.
     */
    public static int getByteLength(String text) throws UnsupportedEncodingException {
        return text.getBytes("GBK").length;
    }

    /**
     * The longest prefix of at most maxBytes GBK bytes; a character is never split.
     */
    public static String truncate(String text, int maxBytes) throws UnsupportedEncodingException {
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            // Steps by code point, so a surrogate pair is measured, and kept or dropped, as a
            // whole.
            int next = text.offsetByCodePoints(end, 1);
            bytes += text.substring(end, next).getBytes("GBK").length;
            // For example, "中a文" with maxBytes 3 counts 2, then 3, then 5, so it stops before 文
            // and returns "中a"; maxBytes 0 returns "".
            if (bytes > maxBytes) {
                break;
            }
            end = next;
        }
        return text.substring(0, end);
    }
}
