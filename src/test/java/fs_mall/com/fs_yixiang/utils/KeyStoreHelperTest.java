/*
 * Checks that KeyStoreHelper turns text into ciphertext that no longer contains it and decrypts it
 * back, and that decrypt returns null once the ciphertext is altered.
 */
package fs_mall.com.fs_yixiang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encryptedTextDecryptsWithTheSavedKeyInANewHelper() {
        String encrypted = new KeyStoreHelper(context, new SharedPreferencesHelper(context)).encrypt("13800000000");
        assertFalse(encrypted.contains("13800000000"));
        // A second, newly built helper decrypts the text, so the key must be recoverable from the
        // context and preferences rather than held by the first instance.
        assertEquals("13800000000", new KeyStoreHelper(context, new SharedPreferencesHelper(context)).decrypt(encrypted));
    }

    @Test
    public void alteredTextDoesNotDecrypt() {
        KeyStoreHelper helper = new KeyStoreHelper(context, new SharedPreferencesHelper(context));
        String encrypted = helper.encrypt("secret");
        byte[] bytes = java.util.Base64.getDecoder().decode(encrypted);
        // Flips the lowest bit of the middle decoded byte; for 40 bytes that is byte 20. Decrypt
        // must then answer null rather than return altered text.
        bytes[bytes.length / 2] ^= 1;
        assertNull(helper.decrypt(java.util.Base64.getEncoder().encodeToString(bytes)));
    }
}
