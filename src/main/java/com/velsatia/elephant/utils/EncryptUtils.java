/*
 * Hashes a string with the named MessageDigest algorithm over its UTF-8 bytes and returns two
 * lowercase hex digits per byte.
 */
package com.velsatia.elephant.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要加密
 */
public class EncryptUtils {

    /**
     * 按 algorithm（如 "SHA1"、"MD5"）计算 input 的 UTF-8 摘要，返回小写十六进制
     */
    public static String encrypt(String algorithm, String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(input.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking to 0..255 makes a negative byte such as -1 print as "ff" rather than a
                // sign-extended value.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unknown algorithm gives the caller an empty string instead of an exception.
            return "";
        }
    }
}
