/*
 * Declares the native functions that JNA binds for the zks crypto library: an init call, then a
 * chain from seed to private key, to public key, to pubkey hash, plus signing. Each call after
 * init takes its output structure by reference and returns an int status.
 */
package crypto.zks.binding

import com.sun.jna.Library

/**
 * Native binding of the zks crypto library
 */
interface ZksCryptoLibrary : Library {
    /** 初始化库 */
    fun zks_crypto_init()

    /** 从种子生成 PrivateKey */
    fun zks_crypto_private_key_from_seed(
        seed: ByteArray,
        seed_len: Long,
        private_key: PrivateKey.ByReference
    ): Int

    /** 从 private_key 生成 public_key */
    fun zks_crypto_private_key_to_public_key(
        private_key: PrivateKey.ByReference,
        public_key: PublicKey.ByReference
    ): Int

    fun zks_crypto_public_key_to_pubkey_hash(
        public_key: PublicKey.ByReference,
        pubkey_hash: PubkeyHash.ByReference
    ): Int

    fun zks_crypto_sign_musig(private_key: PrivateKey.ByReference,
                              seed: ByteArray,
                              seed_len: Long,
                              signature: Signature2.ByReference
    ): Int
}
