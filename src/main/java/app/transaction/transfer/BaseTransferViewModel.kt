/*
 * Holds the state shared by the transfer screens: the selected token, its symbol and balance text,
 * and a token list narrowed by a search keyword, while subclasses supply the repository, the
 * wallet service and the transfer actions. Setting selectedToken feeds tokenSymbol through a map
 * and balanceText through an observer that loads the balance on the IO dispatcher. tokenList and
 * searchKeyword both feed filteredTokens, so whichever changes last reruns the filter against the
 * other's current value. getTokenAsset picks a repository call by isLayer1 and turns failures into
 * a toast and null.
 */
package app.transaction.transfer

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.asset.AssetRepository
import app.asset.TokenAsset
import app.exchange.ui.TokenPriceData
import app.service.AppQueries
import account.receive.WalletService
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token
import timber.log.Timber

abstract class BaseTransferViewModel<T: ConfirmData> : ViewModel() {
    abstract val transferRepository: AssetRepository
    abstract val context: Context
    abstract val updateInfoGetter: AppQueries
    abstract val walletManager: WalletService
    abstract val tokenLabel: LiveData<String>
    abstract val feeLabel: LiveData<String>
    val selectedToken: MutableLiveData<Token> = MutableLiveData()
    /**
     * Writable only by subclasses and exposed read-only through amountResetLiveData, so views can
     * observe reset requests but cannot post them.
     */
    protected val amountResetSource = MutableLiveData<String?>()
    val amountResetLiveData: LiveData<String?> = amountResetSource
    val tokenSymbol: LiveData<String?> = Transformations.map(selectedToken, SymbolMapper)
    /**
     * Shows "--" until the first selected token triggers TokenChangeObserver, which hands this
     * mediator to the balance coroutine to fill in.
     */
    val balanceText: LiveData<String> = MediatorLiveData<String>().apply {
        value = "--"
        addSource(
            selectedToken,
            TokenChangeObserver(
                this,
                this@BaseTransferViewModel
            )
        )
    }
    val searchKeyword: MutableLiveData<String> = MutableLiveData()
    val tokenList: MutableLiveData<List<TokenPriceData>> = MutableLiveData()
    /**
     * Stays unset until tokenList has a value, because SearchInputFilter returns early without a
     * list.
     */
    val filteredTokens: MediatorLiveData<List<TokenPriceData>?> = MediatorLiveData<List<TokenPriceData>?>().apply {
        addSource(tokenList, TokenListFilter(this, this@BaseTransferViewModel))
        addSource(searchKeyword, SearchInputFilter(this, this@BaseTransferViewModel))
    }

    abstract fun reload()

    abstract fun onTokenSelected(position: Int)

    abstract fun transfer(password: String, data: T)

    abstract fun confirm(data: T)

    abstract fun isLayer1(): Boolean

    /**
     * Posts to the Main dispatcher so callers running on IO, such as the catch block in
     * getTokenAsset, can raise a toast.
     */
    fun showToast(@StringRes resId: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(
                context,
                context.getString(resId),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    suspend fun getTokenAsset(token: Token): TokenAsset? {
        // Any Throwable other than cancellation is logged, reported as a network error toast and turned into null, so
        // callers show a placeholder instead of failing.
        return try {
            // Layer-1 tokens are fetched with loadTokenDetail, all others with updateToken, both
            // keyed by token.id.
            if (isLayer1()) {
                transferRepository.loadTokenDetail(
                    token.id
                )
            } else {
                transferRepository.updateToken(
                    token.id
                )
            }
        } catch (e: Throwable) {
            // Rethrowing cancellation keeps the coroutine stopping when viewModelScope is cleared,
            // instead of turning it into a network-error toast.
            if (e is CancellationException) throw e
            Timber.e(e)
            showToast(R.string.network_error)
            null
        }
    }

    private object SymbolMapper : Function<Token, String?> {
        override fun apply(input: Token): String? {
            return input.symbol
        }
    }

    /**
     * Exposes the mediator as label so AvailableBalanceCoroutine can write the balance text. Each
     * token change launches a fresh IO coroutine, and earlier launches are not cancelled.
     */
    internal class TokenChangeObserver(
        private val mediator: MediatorLiveData<String>,
        val viewModel: BaseTransferViewModel<*>,
    ) : Observer<Token> {
        val label: MediatorLiveData<String> get() = mediator

        override fun onChanged(token: Token) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                AvailableBalanceCoroutine(this@TokenChangeObserver, token).run()
            }
        }
    }

    /**
     * Reruns the filter when a new token list arrives, using the current keyword trimmed, with
     * null treated as blank, so a blank keyword passes the whole list through.
     */
    private class TokenListFilter(
        private val filtered: MediatorLiveData<List<TokenPriceData>?>,
        private val viewModel: BaseTransferViewModel<*>,
    ) : Observer<List<TokenPriceData>> {
        override fun onChanged(tokens: List<TokenPriceData>) {
            val keyword = viewModel.searchKeyword.value?.trim().orEmpty()
            if (keyword.isBlank()) {
                filtered.setValue(tokens)
            } else {
                val filter: MutableList<TokenPriceData> = ArrayList()
                for (token in tokens) {
                    // Both sides are uppercased with the default locale, so the match ignores case
                    // even though contains is called with ignoreCase false; keyword " abc "
                    // matches symbol "XABC".
                    if (token.symbol.uppercase(Locale.getDefault()).contains(
                            keyword.uppercase(Locale.getDefault()),
                            false
                        )
                    ) {
                        filter.add(token)
                    }
                }
                filtered.setValue(filter)
            }
        }
    }

    /**
     * Reruns the filter when the keyword changes; unlike TokenListFilter it trims only when
     * comparing, so a keyword of spaces counts as blank and shows the whole list.
     */
    private class SearchInputFilter(
        private val filtered: MediatorLiveData<List<TokenPriceData>?>,
        private val viewModel: BaseTransferViewModel<*>,
    ) : Observer<String> {
        override fun onChanged(keyword: String) {
            val data = viewModel.tokenList.value ?: return
            if (keyword.isBlank()) {
                filtered.setValue(data)
            } else {
                val result: MutableList<TokenPriceData> = ArrayList()
                for (token in data) {
                    if (token.symbol.uppercase(Locale.getDefault()).contains(
                            keyword.trim().uppercase(Locale.getDefault()),
                            false
                        )
                    ) {
                        result.add(token)
                    }
                }
                filtered.setValue(result)
            }
        }
    }
}
