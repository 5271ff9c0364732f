package app.ui

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * The remembered password ("last_password", which the sign-in fills back in) is kept encrypted
 * under an AES key that the Android Keystore holds, so the preferences never carry it in plain
 * text. Keystore AES keys need Android 6; before that no password is remembered.
 */
private const val KEY_ALIAS = "last_password"
private const val TRANSFORMATION = "AES/GCM/NoPadding"
private const val IV_BYTES = 12

private fun passwordKey(): SecretKey {
    val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    (store.getKey(KEY_ALIAS, null) as SecretKey?)?.let { return it }
    val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
    generator.init(KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build())
    return generator.generateKey()
}

/** The password sealed for the preferences, or null (nothing kept) before Android 6. */
fun sealPassword(password: String): String? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null
    val cipher = Cipher.getInstance(TRANSFORMATION)
    cipher.init(Cipher.ENCRYPT_MODE, passwordKey())
    return Base64.encodeToString(cipher.iv + cipher.doFinal(password.toByteArray()), Base64.NO_WRAP)
}

/** The password that [sealPassword] kept, or null where it can't be opened (a value kept in plain text before). */
fun openPassword(sealed: String): String? {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null
    return try {
        val bytes = Base64.decode(sealed, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, passwordKey(), GCMParameterSpec(128, bytes, 0, IV_BYTES))
        String(cipher.doFinal(bytes, IV_BYTES, bytes.size - IV_BYTES))
    } catch (e: Exception) {
        null
    }
}
