/*
 * Describes a serializable token and converts between decimal amounts and integer base units by
 * scaling with ten to the decimals power; flags derived from address and symbol are fixed at
 * construction.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.math.BigInteger

@Keep
@Serializable
data class Token(
    val id: Int = 0,
    val address: String = "",
    val decimals: Int = 0,
    val symbol: String = "",
    val icon: String = ""
) {
    /**
     * Symbol checks ignore case, but the ETH check needs the exact lowercase zero-address string.
     */
    val isEth = address == "0x0000000000000000000000000000000000000000"
    val isUsdt = symbol.equals("usdt", true)
    val isZks = symbol.equals("zks", true)
    val isGZks = symbol.equals("gZKS", true)

    /**
     * isEth, read as a function.
     */
    @JvmName("isEthToken")
    fun isEth(): Boolean = isEth

    // decimalNumber like '0.1'
    fun intoAmount(decimalNumber: String): BigInteger =
        intoAmount(BigDecimal(decimalNumber))

    fun intoAmount(decimalNumber: BigDecimal): BigInteger {
        return if (decimalNumber == BigDecimal.ZERO) {
            BigInteger.ZERO
        } else {
            // Digits past the token's precision are truncated; for example, 0.1 with 18 decimals
            // gives 100000000000000000.
            decimalNumber.multiply(10.toBigDecimal().pow(decimals)).toBigInteger()
        }
    }

    fun intoDecimal(amount: String): BigDecimal = intoDecimal(BigInteger(amount))

    fun intoDecimal(amount: BigInteger): BigDecimal {
        return if (amount == BigInteger.ZERO) {
            BigDecimal.ZERO
        } else {
            // Dividing by a power of ten always terminates, so no rounding mode is needed; for
            // example, 1500000 with 6 decimals gives 1.5.
            amount.toBigDecimal().divide(10.toBigDecimal().pow(decimals))
        }
    }

    companion object {
        fun createEthToken() =
            Token(
                0,
                "0x0000000000000000000000000000000000000000",
                18,
                "ETH",
                "https://cdn.example/icons/ETH.png"
            )
    }
}
