/*
 * Serializable default transaction settings; every field has a default, so a missing key decodes
 * to its default and token ids fall back to 0.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DefaultTransConf(
	val swapConf: PairSlippage = PairSlippage(),
	val defaultTransferTokenId: Int = 0,
	val defaultDepositWithdrawTokenId: Int = 0,
	val addRemoveConf: AddRemoveLiquidityConf = AddRemoveLiquidityConf()
)
