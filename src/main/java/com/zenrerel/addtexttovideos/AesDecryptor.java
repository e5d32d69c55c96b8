/*
 * Decrypts a string made of three Base64 pieces (salt, IV and ciphertext) joined by ']'. decrypt
 * splits and decodes the pieces, asks deriveKey for an AES key built from the password and salt,
 * then runs AES in CBC mode with PKCS5 padding and reads the plaintext as UTF-8. Checked crypto
 * and encoding exceptions are rethrown unchecked as RuntimeException.
 */
package com.zenrerel.addtexttovideos;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {
    private static final SecureRandom random = new SecureRandom();

    public static String decrypt(String password, String base64) {
        // Exactly three pieces are required, so input with no ']' or with extra ones is rejected
        // before any decoding starts.
        String[] parts = base64.split("]");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        byte[] salt = decodeBase64(parts[0]);
        byte[] iv = decodeBase64(parts[1]);
        byte[] encrypted = decodeBase64(parts[2]);
        SecretKey key = deriveKey(password, salt);
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A wrong password or damaged data typically fails the PKCS5 padding check in doFinal,
            // which the caller then receives as a RuntimeException.
            c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] decrypted = c.doFinal(encrypted);
            return new String(decrypted, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static SecretKey deriveKey(String password, byte[] salt) {
        try {
            // PBKDF2 with HMAC-SHA1, 1000 iterations and 128 bits of output, so the same password
            // and salt always give the same 16-byte AES key.
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1000, 128);
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = f.generateSecret(keySpec).getEncoded();
            SecretKey key = new SecretKeySpec(keyBytes, "AES");
            return key;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] decodeBase64(String base64) {
        // NO_WRAP matches input without line breaks.
        return Base64.decode(base64, Base64.NO_WRAP);
    }

}
