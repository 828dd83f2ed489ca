/*
 * Loads the zks_crypto native library through JNA and checks its key, hash and signature calls by
 * their result codes and by comparing outputs. Public keys from equal seeds match and those from
 * different seeds differ. The pubkey hash and the musig signature calls return SUCCESS and fill
 * their output structs. An 8-byte seed is refused with SEED_TOO_SHORT.
 */
package org.meltanor.stubs

import com.sun.jna.Native
import crypto.zks.binding.PrivateKey
import crypto.zks.binding.PubkeyHash
import crypto.zks.binding.PublicKey
import crypto.zks.binding.Signature2
import crypto.zks.binding.ZksCryptoLibrary
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The app's JNA binding loads the signer library stand-in (jna.library.path = target/native). */
class ZksCryptoLibraryTest {
    /**
     * JUnit creates a new instance per test, so the library is loaded and zks_crypto_init runs
     * before each test.
     */
    private val lib = Native.load("zks_crypto", ZksCryptoLibrary::class.java).also { it.zks_crypto_init() }

    /**
     * Asserts the seed converts to a private key, then has the native call fill a fresh PublicKey
     * struct from it.
     */
    private fun publicKeyOf(seed: ByteArray): PublicKey.ByReference {
        val private = PrivateKey.ByReference()
        assertEquals(PrivateKey.PrivateKeyResult.SUCCESS,
            PrivateKey.PrivateKeyResult.fromCode(lib.zks_crypto_private_key_from_seed(seed, seed.size.toLong(), private)))
        return PublicKey.ByReference().also { lib.zks_crypto_private_key_to_public_key(private, it) }
    }

    @Test
    fun derivesKeysHashAndSignatureFromTheSeed() {
        // 65 bytes counting 0 to 64.
        val seed = ByteArray(65) { it.toByte() }
        val public = publicKeyOf(seed)
        // copyOf gives a separate array with equal content, so matching keys show the result
        // depends on the seed's bytes only.
        assertArrayEquals(public.data, publicKeyOf(seed.copyOf()).data)
        assertFalse(public.data.contentEquals(publicKeyOf(seed.reversedArray()).data))
        val hash = PubkeyHash.ByReference()
        assertEquals(PubkeyHash.PubkeyHashResult.SUCCESS, PubkeyHash.PubkeyHashResult.fromCode(lib.zks_crypto_public_key_to_pubkey_hash(public, hash)))
        assertFalse(hash.data.all { it == 0.toByte() })
        // The private key is derived again without checking its result, since publicKeyOf already
        // asserted this seed succeeds.
        val private = PrivateKey.ByReference().also { lib.zks_crypto_private_key_from_seed(seed, seed.size.toLong(), it) }
        val signature = Signature2.ByReference()
        // A 32-byte message of 7s; its length is passed to the native call as a Long.
        val message = ByteArray(32) { 7 }
        assertEquals(Signature2.SignatureResult.SUCCESS,
            Signature2.SignatureResult.fromCode(lib.zks_crypto_sign_musig(private, message, message.size.toLong(), signature)))
        assertFalse(signature.data.all { it == 0.toByte() })
    }

    @Test
    fun refusesAShortSeed() {
        // Eight zero bytes, too short for the library.
        val seed = ByteArray(8)
        assertEquals(PrivateKey.PrivateKeyResult.SEED_TOO_SHORT,
            PrivateKey.PrivateKeyResult.fromCode(lib.zks_crypto_private_key_from_seed(seed, seed.size.toLong(), PrivateKey.ByReference())))
    }
}
