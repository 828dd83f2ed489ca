/*
 * Describes a token with its decimal count and converts between human-readable decimal amounts and
 * whole base-unit integers by scaling with ten to the power of that count.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.math.BigDecimal
import java.math.BigInteger

@Serializable
@Keep
data class TokenPair(
    val id: Int = 0,
    val address: String = "",
    val decimals: String = "",
    val symbol: String = "",
    val id_a : Int = 0,
    val id_b : Int = 0){

    fun intoAmount(decimalNumber:String):BigInteger{
        return intoAmount(BigDecimal(decimalNumber))
    }

    /**
     * The decimals text must parse as an Int, or toInt throws NumberFormatException, including
     * with the empty default.
     */
    fun intoAmount(decimalNumber: BigDecimal): BigInteger {
        return if (decimalNumber == BigDecimal.ZERO){
            BigInteger.ZERO
        }else{
            // Digits past the decimals count are dropped: with decimals "6", 1.5 gives 1500000 and
            // 0.0000001 gives 0.
            decimalNumber.times(BigDecimal.TEN.pow(decimals.toInt())).toBigInteger()
        }
    }

    fun intoDecimal(amount: String):BigDecimal{
        return intoDecimal(BigInteger(amount))
    }

    fun intoDecimal(amount: BigInteger):BigDecimal{
        return if (amount == BigInteger.ZERO){
            BigDecimal.ZERO
        }else {
            // Dividing by a power of ten always ends, so no rounding mode is needed; 1500000 with
            // decimals "6" gives 1.500000.
            BigDecimal(amount).divide(BigDecimal.TEN.pow(decimals.toInt()))
        }
    }
}
