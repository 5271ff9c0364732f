/*
 * Decodes configuration strings that may be stored AES-encrypted, using one key built into the
 * class. decrypt passes plain values through, tries to decrypt values marked with the ENC: prefix,
 * and falls back to the input on any failure.
 */
package app.ui;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class SecretStrings {
    /**
     * Converted to UTF-8 bytes on each decrypt call. AES accepts only 16, 24 or 32 key bytes, and
     * any other length makes init throw, so every ENC: value would come back unchanged.
     */
    public static final char[] KEY_CHARS;

    static {
        char[] chars = "REPLACE_WITH_32_CHAR_SECRET_KEY!".toCharArray();
        KEY_CHARS = chars;
    }

    /**
     * Decrypts values prefixed with "ENC:" (Base64 of a 16-byte IV followed by AES/CBC data).
     * Values without the prefix, or that fail to decrypt, are returned unchanged.
     */
    public static String decrypt(String text) {
        // A null text throws here, outside the try.
        if (!text.startsWith("ENC:")) {
            return text;
        }
        try {
            // Drops the 4-character prefix. Base64 flag 0 is DEFAULT.
            String encoded = text.substring(4);
            byte[] data = Base64.decode(encoded, 0);
            byte[] iv = Arrays.copyOfRange(data, 0, 16);
            // When fewer than 16 bytes decode, this copy throws because its start passes its end,
            // and the catch returns the input.
            byte[] encrypted = Arrays.copyOfRange(data, 16, data.length);
            char[] keyChars = KEY_CHARS;
            Charset charset = StandardCharsets.UTF_8;
            byte[] keyBytes = new String(keyChars).getBytes(charset);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. doFinal throws when the PKCS5 padding does not check
            // out, which a wrong key or damaged data usually causes, and the catch then returns
            // the input.
            cipher.init(2, keySpec, ivSpec);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, charset);
        } catch (Exception e) {
            return text;
        }
    }
}
