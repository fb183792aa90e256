package com.fennotro.data;

import com.fennotro.BuildConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 (HMAC-SHA256) hash of a request text with the build's salt, as lower-case hex; the server
 * recomputes it over the decrypted data to check that the request is whole.
 */
public class PKDF2Hashing {
    private static final int ITERATIONS = 1000;
    private static final int KEY_LENGTH = 256;

    public static String generateHash(String text) {
        try {
            // The salt comes from the build config, so the client and server must share the same
            // SALT. A 256-bit key gives 32 bytes.
            PBEKeySpec spec = new PBEKeySpec(text.toCharArray(), BuildConfig.SALT.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_LENGTH);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes two zero-padded hex digits, so 32 bytes make 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every failure collapses to an empty string instead of an exception.
            return "";
        }
    }
}
