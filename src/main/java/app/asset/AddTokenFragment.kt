/*
 * Shows a searchable token list in which tokens already added carry a mark and only the others
 * respond to a tap. Text from the search box becomes the view model's search query, filteredTokens
 * feeds the adapter, and each holder binds the symbol, the mark and a click listener. That
 * listener leads to the add coroutine, which asks the asset manager to add the token by its id.
 */
package app.asset

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseViewHolder
import app.dialog.ItemAdapter
import kotlinx.coroutines.CoroutineScope
import org.meltanor.wallet.R
import org.meltanor.wallet.assets.AddTokenViewModel

/**
 * Lists the known tokens, filtered by the search box, with a mark on those already added; tapping
 * a token not yet added adds it to the tracked list.
 */
class AddTokenFragment : Hilt_AddTokenFragment() {

    val viewModel by viewModels<AddTokenViewModel>()
    /**
     * Lazy because the adapter needs the activity, which exists only once the fragment is
     * attached.
     */
    private val adapter by lazy { AddTokenAdapter(this, requireActivity()) }

    override fun getLayoutId(): Int = R.layout.fragment_add_token

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        view.findViewById<EditText>(R.id.et_search).doAfterTextChanged {
            // A null Editable becomes an empty query.
            viewModel.mutableSearchQuery.value = it?.toString() ?: ""
        }
        view.findViewById<RecyclerView>(R.id.rv_tokens).also {
            it.layoutManager = LinearLayoutManager(requireActivity())
            it.adapter = adapter
        }
        // Observed with the view's lifecycle owner, so the observer is dropped when the view is
        // destroyed and is not stacked again on a rebuilt view.
        viewModel.filteredTokens.observe(viewLifecycleOwner) { adapter.setItems(it) }
    }
}

class AddTokenAdapter(@JvmField val fragment: AddTokenFragment, context: Context) : ItemAdapter<AddTokenItem>(context) {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<AddTokenItem> =
        AddTokenHolder(this, inflater.inflate(R.layout.item_add_token, parent, false))
}

class AddTokenHolder(@JvmField val adapter: AddTokenAdapter, view: View) : BaseViewHolder<AddTokenItem>(view) {
    private val tvToken: TextView = view.findViewById(R.id.tv_token)
    private val tvAdded: TextView = view.findViewById(R.id.tv_added)

    override fun initViews(view: View) {}

    override fun bind(item: AddTokenItem, view: View) {
        tvToken.text = item.token.symbol
        tvAdded.visibility = if (item.added) View.VISIBLE else View.GONE
        // Added items set a null listener, which also clears a listener left from an earlier item
        // when the holder is reused.
        view.setOnClickListener(if (item.added) null else AddTokenClickListener(this, item))
    }
}

/** The coroutine AddTokenClickListener launches: adds the token to the tracked list. */
class AddTokenAddCoroutine(private val model: AddTokenViewModel, private val tokenId: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.assetManager.addToken(tokenId)
    }
}
