/*
 * Gives the token id of an asset item, used as the key when asset lists are turned into maps by
 * id.
 */
package app.depositwithdraw.coroutines

import app.asset.TokenAssetItem

internal class AssetIdSelector private constructor(private val mode: Int) : (TokenAssetItem) -> Int {

    override fun invoke(assetItem: TokenAssetItem): Int {
        return when(mode) {
            0 -> assetItem.token.id
            else -> assetItem.token.id
        }
    }

    companion object {
        val MAP_FROM_MAP = AssetIdSelector(0)
        val MAP_FROM_LIST = AssetIdSelector(1)
    }

}
