/*
 * Holds a 32-byte public key as a JNA structure. ByReference passes it by pointer, and
 * PublicKeyResult accepts only code 0, throwing IllegalArgumentException otherwise.
 */
package crypto.zks.binding

import app.login.crypto.DataStructure
import com.sun.jna.Structure

/** 公钥 */
open class PublicKey() : DataStructure(ByteArray(32)) {

    enum class PublicKeyResult {
        SUCCESS;

        companion object {
            fun fromCode(code: Int): PublicKeyResult {
                return when (code) {
                    0 -> SUCCESS
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    class ByReference : PublicKey(), Structure.ByReference
}
