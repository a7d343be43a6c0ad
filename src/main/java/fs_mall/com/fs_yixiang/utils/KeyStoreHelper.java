/*
 * Loads or creates a single AES key when constructed, and every encrypt and decrypt call uses that
 * key. encrypt prepends a fresh IV to the GCM output and Base64-encodes the result. decrypt splits
 * that layout apart again and gives null instead of throwing.
 */
package fs_mall.com.fs_yixiang.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the saved login with AES-GCM under a random key made on first use and kept in the
 * app's settings. The text is Base64 of the 12-byte IV followed by the ciphertext.
 */
public class KeyStoreHelper {

    private static final String KEY_NAME = "aes_key";
    private static final int IV_LENGTH = 12;

    private final SecretKey mKey;

    public KeyStoreHelper(Context context, SharedPreferencesHelper preferencesHelper) {
        // The key is read back as Base64 without line breaks, in the same form it is written.
        String saved = preferencesHelper.getString(KEY_NAME);
        if (saved != null) {
            mKey = new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
        } else {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                mKey = generator.generateKey();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            // Saving the new key lets later instances decrypt text written by earlier ones.
            preferencesHelper.putString(KEY_NAME, Base64.encodeToString(mKey.getEncoded(), Base64.NO_WRAP));
        }
    }

    public String encrypt(String plainText) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV on each call keeps an IV from repeating under the same key, so the
            // same text encrypts differently every time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new GCMParameterSpec(128, iv));
            // With a 128-bit tag, doFinal appends 16 tag bytes, so a 5-byte text gives 12 + 5 + 16
            // = 33 bytes, which is 44 Base64 characters.
            byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + cipherText.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the text was not made by encrypt under this key.
     */
    public String decrypt(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 bytes, and everything after them is ciphertext plus
            // tag.
            cipher.init(Cipher.DECRYPT_MODE, mKey, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
