/*
 * Holds a 64-byte signature as a JNA structure. ByReference passes it by pointer, and
 * SignatureResult maps 0 to SUCCESS and 1 to MUSIG_MESSAGE_TOO_LONG, throwing on any other code.
 */
package crypto.zks.binding

import app.login.crypto.DataStructure
import com.sun.jna.Structure

open class Signature2() : DataStructure(ByteArray(64)) {
    enum class SignatureResult {
        SUCCESS,
        MUSIG_MESSAGE_TOO_LONG;

        companion object {
            fun fromCode(code: Int): SignatureResult {
                return when (code) {
                    0 -> SUCCESS
                    1 -> MUSIG_MESSAGE_TOO_LONG
                    else -> throw IllegalArgumentException()
                }
            }
        }
    }

    class ByReference : Signature2(), Structure.ByReference
}
