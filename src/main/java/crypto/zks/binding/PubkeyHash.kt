/*
 * Holds a 20-byte public key hash as a JNA structure. ByReference passes it by pointer, and
 * PubkeyHashResult accepts only code 0, throwing IllegalArgumentException otherwise.
 */
package crypto.zks.binding

import app.login.crypto.DataStructure
import com.sun.jna.Structure

open class PubkeyHash() : DataStructure(ByteArray(20)) {

    enum class PubkeyHashResult {
        SUCCESS;

        companion object {
            fun fromCode(code: Int): PubkeyHashResult {
                return when (code) {
                    0 -> SUCCESS
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    class ByReference : PubkeyHash(), Structure.ByReference
}
