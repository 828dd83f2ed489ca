/*
 * Holds one wallet's address, password, key strings and mnemonics as a protobuf record; each field
 * defaults to empty, so an absent field decodes as blank.
 */
package org.meltanor.wallet.wallet.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
@Keep
data class WalletInfo(
    @ProtoNumber(1)
    val address: String = "",
    @ProtoNumber(2)
    val password: String = "",
    @ProtoNumber(3)
    val privateKeyStr: String = "",
    @ProtoNumber(4)
    val publicKeyStr: String = "",
    @ProtoNumber(5)
    val mnemonics: String = ""
) {
    /**
     * Mnemonics are not checked; a blank value in any of the other four fields makes this false.
     */
    fun isValid(): Boolean = !(address.isBlank()
            || password.isBlank()
            || privateKeyStr.isBlank()
            || publicKeyStr.isBlank())

    /**
     * isValid() read as a property.
     */
    val isValid: Boolean
        @JvmName("isValidWallet") get() = isValid()
}
