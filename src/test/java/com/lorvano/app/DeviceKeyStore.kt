/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator share one
 * in-memory map of alias to key, so Keystore calls work on the JVM. KeyGenerator.init with a
 * KeyGenParameterSpec records the alias, generateKey makes a random AES key and files it under
 * that alias, and KeyStore.getKey then returns it. The map lives in the companion object, so every
 * Store instance sees the same keys, and they outlast a single test within one JVM. install must
 * run before the first getInstance call; it adds the provider only once.
 */
package com.lorvano.app

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the device's Android Keystore, which the JVM lacks: AES keys made for an alias and
 * kept in memory, as much as StoredPassword asks of it. StandIn installs it.
 */
class DeviceKeyStore : Provider("AndroidKeyStore", "1", "the device keystore's stand-in") {
    init {
        // JCA looks up engines by "type.algorithm" and builds the named class reflectively, so
        // both nested classes need public no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null, which is what makes passwordKey
         * generate a fresh key.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Nothing to read: the map already holds every key, so the stream and password are
         * ignored.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Keys enter only through Generator; any attempt to import a key or certificate throws.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }

    class Generator : KeyGeneratorSpi() {
        private var alias = ""
        /**
         * Only the alias is taken from the spec; its block mode and padding are ignored, and any
         * other spec type fails the cast with ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { alias = (params as KeyGenParameterSpec).keystoreAlias }
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        /**
         * The key is always 256 bits, and generating again for an alias replaces the earlier key,
         * so anything sealed under the old one no longer opens.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    companion object {
        /**
         * A plain HashMap, not synchronized; only engineDeleteEntry removes entries.
         */
        val keys = HashMap<String, SecretKey>()

        fun install() {
            // The check is by name, so the call each test makes adds the provider once, and does
            // nothing if some other provider already uses that name.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        }
    }
}
