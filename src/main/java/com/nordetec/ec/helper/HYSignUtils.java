/*
 * The three strings are joined with no separator, so their order matters and a null argument
 * enters the hash as the text null.
 */
package com.nordetec.ec.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口签名：ts + deviceID + params 的 UTF-8 字节做 MD5，小写十六进制
 */
public final class HYSignUtils {

    public static String createSign(String ts, String deviceID, String params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ts + deviceID + params).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits and prints negative bytes as unsigned, giving
                // 32 characters for the 16-byte digest.
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
