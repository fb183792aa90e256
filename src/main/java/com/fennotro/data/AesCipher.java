/*
 * Encrypts and decrypts strings with AES through static factories that return an AesCipher whose
 * only state is the result text, read with getData. Both directions derive the key in secretKey
 * and use the same IV-first layout, so decrypt reverses encrypt given the same key text. Every
 * exception is swallowed, so callers must check getData for null.
 */
package com.fennotro.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 string cipher shared with the server: the cipher text is Base64 of a random 16-byte
 * IV followed by the encrypted bytes. The AES key is the SHA-256 digest of the given key text.
 * Any failure leaves the data null.
 */
public class AesCipher {
    private static final int IV_LENGTH = 16;
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Cipher text after encrypt, plain text after decrypt, or null on failure.
     */
    private final String data;

    private AesCipher(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public static AesCipher encrypt(String key, String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV per call means the same text encrypts differently each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            // A 5-byte text pads to 16 encrypted bytes, giving 32 combined bytes and 44 Base64
            // characters; a 16-byte text gets a full padding block, so 32 + 16 = 48 bytes.
            byte[] combined = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, combined, IV_LENGTH, encrypted.length);
            return new AesCipher(Base64.getEncoder().encodeToString(combined));
        } catch (Exception e) {
            return new AesCipher(null);
        }
    }

    public static AesCipher decrypt(String key, String text) {
        try {
            byte[] combined = Base64.getDecoder().decode(text.trim());
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes after decoding makes the IV spec throw, which ends in
            // null data.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(combined, 0, IV_LENGTH));
            byte[] decrypted = cipher.doFinal(combined, IV_LENGTH, combined.length - IV_LENGTH);
            return new AesCipher(new String(decrypted, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new AesCipher(null);
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the key
        // text.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
