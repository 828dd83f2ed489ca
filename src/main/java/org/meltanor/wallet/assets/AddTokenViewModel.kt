/*
 * Builds the searchable list shown when adding tokens. All known tokens are fetched once from
 * AppStore in viewModelScope, the already added tokens come from the repository's token list flow,
 * and the search text comes from mutableSearchQuery. A MediatorLiveData recomputes filteredTokens
 * whenever any of those three changes, reading the other two from their current values with empty
 * defaults. A failed fetch is logged and sets mutableLoadError.
 */
package org.meltanor.wallet.assets

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.asset.AddTokenItem
import app.asset.AssetRepository
import app.service.AppQueries
import app.service.AppStore
import kotlinx.coroutines.launch
import timber.log.Timber
import org.meltanor.wallet.app.data.Token

class AddTokenViewModel(
  assetManager: AssetRepository,
  updateInfoGetter: AppQueries,
  updateHolder: AppStore
) : ViewModel() {

  val assetManager: AssetRepository = assetManager
  private val updateInfoGetter: AppQueries = updateInfoGetter
  private val updateHolder: AppStore = updateHolder

  private val mutableTokens = MutableLiveData<List<Token>>()

  /**
   * asLiveData collects the flow only while it has an active observer, which here means while
   * filteredTokens is observed.
   */
  private val tokens = assetManager.getTokenListFlow().asLiveData()

  private val mutableLoadError = MutableLiveData<Boolean>()

  val mutableSearchQuery = MutableLiveData<String>()

  val filteredTokens: LiveData<List<AddTokenItem>>

  init {
    val tokenItems = MediatorLiveData<List<AddTokenItem>>()
    // postValue delivers the result later on the main thread, so several quick changes may
    // collapse into the last one.
    tokenItems.addSource(mutableTokens) { allTokens ->
      tokenItems.postValue(
          filterTokens(
              allTokens,
              mutableSearchQuery.value ?: "",
              tokens.value ?: emptyList()
          )
      )
    }
    tokenItems.addSource(mutableSearchQuery) { input ->
      tokenItems.postValue(
          filterTokens(
              mutableTokens.value ?: emptyList(),
              input,
              tokens.value ?: emptyList()
          )
      )
    }
    tokenItems.addSource(tokens) { addedTokens ->
      tokenItems.postValue(
          filterTokens(
              mutableTokens.value ?: emptyList(),
              mutableSearchQuery.value ?: "",
              addedTokens
          )
      )
    }
    filteredTokens = tokenItems

    viewModelScope.launch {
      try {
        // A null result becomes an empty list, which still triggers the mediator and yields an
        // empty filtered list.
        mutableTokens.value = updateHolder.getTokens() ?: emptyList()
      } catch (e: Exception) {
        Timber.e(e, "load tokens error")
        mutableLoadError.value = true
      }
    }
  }

  // Keeps tokens whose symbol or address matches the query and marks the ones already added.
  private fun filterTokens(
      tokens: List<Token>,
      query: String,
      added: List<Token>
  ): List<AddTokenItem> {
    val excludeToken = ArrayList<Token>()
    tokens.forEach {
      // Case-insensitive substring match on symbol or address; a blank query keeps every token,
      // and query "et" keeps a token with symbol "ETH".
      if (query.isBlank() || it.symbol.contains(query, true) || it.address.contains(query, true)) {
        excludeToken.add(it)
      }
    }
    // A token counts as added when its id matches; the id list is rebuilt for each token, so cost
    // grows with both list sizes.
    return excludeToken.map { AddTokenItem(it, added.map { token -> token.id }.contains(it.id)) }
  }
}
