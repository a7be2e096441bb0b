package com.zentarel.it.wespocket.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密.
 */
public class SecurityUtils {

    /**
     * The login password field: lowercase hex of SHA-256 over the UTF-8 bytes of
     * password + salt + timestamp (the timestamp in decimal, as sent in the same request).
     * The salt comes from auth/{username}/salt; the back-end computes the same value from the stored
     * password to check it, so the plain password never travels.
     */
    public static String encryptPassword(String password, String salt, Long timestamp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((password + salt + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }
}
