/*
 * Turns the repository's layer-one and layer-two asset streams into display state for an asset
 * list screen. Two flows from AssetRepository are collected in viewModelScope, and each emission
 * is copied into mutableTokenAssets or mutableLiquidityAssets only when selectedTab is 1 or 2. Two
 * MediatorLiveData objects watch both holders: one maps the latest data into rounded list rows,
 * the other into a dollar total, so whichever source fired last wins. selectedTab should be set
 * before emissions arrive, since anything sent while it is null is dropped.
 */
package org.meltanor.wallet.assets

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.asset.AssetL2Info
import app.asset.AssetRepository
import app.asset.AssetSummary
import app.asset.LpAssetItem
import app.asset.LpOnLayerViewItem
import app.asset.AssetListItem
import app.asset.LoadL1AssetsCoroutine
import app.asset.LoadL2AssetsCoroutine
import app.asset.TokenAssetItem
import app.asset.TokenOnLayerViewItem
import app.home.list.roundDecimal
import app.home.list.roundDecimalString
import app.home.list.roundDouble
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AccountOnLayerFragmentModel(context: Context, assetManager: AssetRepository) : ViewModel() {

  @JvmField val appContext: Context = context
  @JvmField val assetManager: AssetRepository = assetManager
  /**
   * Gates the two flow collectors: 1 lets layer-one summaries through, 2 lets layer-two info
   * through, and null or any other value drops both.
   */
  var selectedTab: Int? = null

  @JvmField val mutableLoading = MutableLiveData<Boolean>()
  val loading: LiveData<Boolean> = mutableLoading

  @JvmField val mutableError = MutableLiveData<Boolean>()
  val error: LiveData<Boolean> = mutableError

  @JvmField val mutableTokenAssets = MutableLiveData<AssetSummary>()
  @JvmField val mutableLiquidityAssets = MutableLiveData<AssetL2Info>()

  val assetItems: LiveData<List<AssetListItem>>

  val mutableHeader = MutableLiveData<String>()
  val header: LiveData<String> = mutableHeader

  val mutableFooter = MutableLiveData<String>()
  val footer: LiveData<String> = mutableFooter

  val totalValue: LiveData<String>

  init {
    val itemsMediator = MediatorLiveData<List<AssetListItem>>()
    // Each token row shows the amount rounded to 6 decimal places in plain notation, so no
    // exponent form appears, and the value rounded to 2 places behind "≈ $".
    itemsMediator.addSource(mutableTokenAssets) { assetSummary ->
      itemsMediator.value = assetSummary.assetItems.map { tokenAssetItem ->
        TokenOnLayerViewItem(
            tokenAssetItem.token.symbol,
            roundDecimal(tokenAssetItem.amountDecimal, 6).toPlainString(),
            "≈ $${roundDouble(tokenAssetItem.value.toDouble(), 2)}",
            tokenAssetItem.token
        )
      }
    }
    // Replaces the whole list rather than merging, so a layer-two update swaps out the layer-one
    // rows; an item that is neither TokenAssetItem nor LpAssetItem throws IllegalStateException
    // inside the observer.
    itemsMediator.addSource(mutableLiquidityAssets) { l2Info ->
      itemsMediator.value = l2Info.assetItems.map { assetItem ->
        when (assetItem) {
          is TokenAssetItem -> {
            TokenOnLayerViewItem(
                assetItem.token.symbol,
                roundDecimal(assetItem.amountDecimal, 6).toPlainString(),
                "≈ $${roundDouble(assetItem.value.toDouble(), 2)}",
                assetItem.token
            )
          }
          is LpAssetItem -> {
            // LP rows are labelled "A/B" from the two token symbols, and their value is rounded
            // from its string form rather than through Double.
            LpOnLayerViewItem(
                "${assetItem.tokenA.symbol}/${assetItem.tokenB.symbol}",
                roundDecimal(assetItem.amountDecimal, 6).toPlainString(),
                "≈ $${roundDecimalString(assetItem.value.toString(), 2)}",
                assetItem.pair.id,
                assetItem.tokenA,
                assetItem.tokenB
            )
          }
          else -> throw IllegalStateException("unknown asset item")
        }
      }
    }
    assetItems = itemsMediator

    val valueMediator = MediatorLiveData<String>()
    // The total follows the same last-writer-wins rule as the list, showing the value of whichever
    // layer updated most recently.
    valueMediator.addSource(mutableTokenAssets) { assetSummary ->
      valueMediator.value = "$${roundDouble(assetSummary.value.toDouble(), 2)}"
    }
    valueMediator.addSource(mutableLiquidityAssets) { l2Info ->
      valueMediator.value = "$${roundDouble(l2Info.value.toDouble(), 2)}"
    }
    totalValue = valueMediator

    // Only forward updates for the tab that is currently shown.
    viewModelScope.launch {
      assetManager.getAssetL1Flow().collect {
        // The tab is checked at emission time, so switching tabs later does not replay a value
        // that was dropped earlier.
        if (selectedTab == 1) {
          mutableTokenAssets.value = it
        }
      }
    }

    viewModelScope.launch {
      assetManager.getAssetL2Flow().collect {
        if (selectedTab == 2) {
          mutableLiquidityAssets.value = it
        }
      }
    }
  }

  /** The bodies stand in LoadL1AssetsCoroutine and LoadL2AssetsCoroutine. */
  @Suppress("UNCHECKED_CAST")
  suspend fun loadL1Assets() = (LoadL1AssetsCoroutine(this, null) as suspend CoroutineScope.() -> Unit).invoke(viewModelScope)

  /**
   * Passes the refresh flag to LoadL2AssetsCoroutine together with this model, then runs the
   * result with viewModelScope as its receiver.
   */
  @Suppress("UNCHECKED_CAST")
  suspend fun loadL2Assets(refresh: Boolean) = (LoadL2AssetsCoroutine(this, refresh, null) as suspend CoroutineScope.() -> Unit).invoke(viewModelScope)
}

/**
 * File-private helpers that forward to the imported extensions, letting the init block call
 * rounding with the value as a plain argument.
 */
private fun roundDecimal(value: java.math.BigDecimal, decimal: Int) = value.roundDecimal(decimal)

private fun roundDecimalString(value: String, decimal: Int) = value.roundDecimalString(decimal)
