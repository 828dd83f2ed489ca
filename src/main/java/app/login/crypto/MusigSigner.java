package app.login.crypto;

import com.sun.jna.Native;

import crypto.zks.binding.PrivateKey;
import crypto.zks.binding.PubkeyHash;
import crypto.zks.binding.PublicKey;
import crypto.zks.binding.Signature2;
import crypto.zks.binding.ZksCryptoLibrary;

import org.meltanor.wallet.account.data.Signature;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

/**
 * Layer-2 signer. Its key comes from the native zks crypto library, seeded with the wallet's
 * Ethereum signature of a fixed message, so the same wallet always gets the same layer-2 key.
 */
public final class MusigSigner {
    public static final String SEED_MESSAGE = "Access layer-2 account.\n\nOnly sign this message for a trusted client!";

    private static ZksCryptoLibrary library;

    public final PrivateKey.ByReference privateKey = new PrivateKey.ByReference();
    public final PublicKey.ByReference publicKey = new PublicKey.ByReference();
    public final PubkeyHash.ByReference pubkeyHash = new PubkeyHash.ByReference();

    public static synchronized ZksCryptoLibrary library() {
        if (library == null) {
            library = Native.load("zks_crypto", ZksCryptoLibrary.class);
            library.zks_crypto_init();
        }
        return library;
    }

    public static MusigSigner fromEthSigner(EthSigner ethSigner) {
        return new MusigSigner(Numeric.hexStringToByteArray(ethSigner.signMessage(SEED_MESSAGE, true).getSignature()));
    }

    public MusigSigner(byte[] seed) {
        ZksCryptoLibrary lib = library();
        if (PrivateKey.PrivateKeyResult.Companion.fromCode(lib.zks_crypto_private_key_from_seed(seed, seed.length, privateKey)) != PrivateKey.PrivateKeyResult.SUCCESS) {
            throw new IllegalArgumentException("seed too short");
        }
        lib.zks_crypto_private_key_to_public_key(privateKey, publicKey);
        PubkeyHash.PubkeyHashResult.Companion.fromCode(lib.zks_crypto_public_key_to_pubkey_hash(publicKey, pubkeyHash));
    }

    /** The layer-2 key of the account: the hash of the public key, "sync:" and hex. */
    public String getSyncKey() {
        return "sync:" + Numeric.toHexStringNoPrefix(pubkeyHash.data);
    }

    /** Signs the SHA-256 hash of the message; the result carries the public key beside it. */
    public Signature sign(byte[] message) {
        byte[] digest = Hash.sha256(message);
        Signature2.ByReference out = new Signature2.ByReference();
        if (Signature2.SignatureResult.Companion.fromCode(library().zks_crypto_sign_musig(privateKey, digest, digest.length, out)) != Signature2.SignatureResult.SUCCESS) {
            throw new IllegalArgumentException("message too long");
        }
        return new Signature(Numeric.toHexStringNoPrefix(publicKey.data), Numeric.toHexStringNoPrefix(out.data));
    }
}
