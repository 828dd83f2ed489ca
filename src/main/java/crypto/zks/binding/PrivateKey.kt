/*
 * Holds a 32-byte private key as a JNA structure. ByReference passes it to native calls by
 * pointer, and PrivateKeyResult maps codes 0 and 1, throwing on any other.
 */
package crypto.zks.binding

import app.login.crypto.DataStructure
import com.sun.jna.Structure

/** 私钥 */
open class PrivateKey() : DataStructure(ByteArray(32)) {
    enum class PrivateKeyResult {
        SUCCESS,
        SEED_TOO_SHORT;

        companion object {
            fun fromCode(code: Int): PrivateKeyResult {
                return when (code) {
                    0 -> SUCCESS
                    1 -> SEED_TOO_SHORT
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    class ByReference : PrivateKey(), Structure.ByReference
}
