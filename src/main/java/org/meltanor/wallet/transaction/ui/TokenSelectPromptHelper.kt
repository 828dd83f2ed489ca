/*
 * Builds a bottom popup that lists tokens with their balances and has a search box that filters by
 * symbol. reload() shows a loading state, runs the suspend fetch on the IO dispatcher, then on the
 * main thread either shows the list and keeps it as the search source, or shows an error that
 * retries when tapped. Each row gets a TokenSelectClickListener built from this helper and that
 * row's item. Callers must call reload() before search has anything to filter, and must show
 * popupWindow themselves; every dismissal runs onDismiss.
 */
package org.meltanor.wallet.transaction.ui

import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token
import app.dialog.BaseViewHolder
import app.dialog.ItemAdapter
import app.home.list.roundDecimal
import app.zalrarel.TokenSelectClickListener
import app.zalrarel.TokenSelectData

class TokenSelectPromptHelper(
        activity: FragmentActivity,
        private val scope: LifecycleCoroutineScope,
        private val fetch: suspend () -> List<TokenSelectData>?,
        val onSelect: (Token) -> Unit,
        private val onDismiss: () -> Unit
) {

    /**
     * reload() reads the activity through this reference and skips the Glide load or string lookup
     * whenever get() returns null.
     */
    private val activityRef = WeakReference(activity)

    private val tokenAdapter = object : ItemAdapter<TokenSelectData>(activity) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder<TokenSelectData> {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to the RecyclerView.
            val view = inflater.inflate(R.layout.item_token_price, parent, false);
            return object : BaseViewHolder<TokenSelectData>(view) {
                /**
                 * These are set in initViews; reading one in bind before initViews has run would
                 * throw UninitializedPropertyAccessException.
                 */
                private lateinit var tvToken: TextView
                private lateinit var ivToken: ImageView
                private lateinit var tvPrice: TextView

                override fun initViews(view: View) {
                    tvToken = view.findViewById(R.id.tv_token)
                    ivToken = view.findViewById(R.id.iv_token)
                    tvPrice = view.findViewById(R.id.tv_price)
                }

                override fun bind(item: TokenSelectData, view: View) {
                    tvToken.text = item.token.symbol
                    Glide.with(activity).load(item.token.icon).into(ivToken)
                    tvPrice.text = item.balance.roundDecimal(6).toPlainString()
                    // A new listener is set on every bind, so a recycled row reports the item it
                    // currently shows rather than an earlier one.
                    view.setOnClickListener(TokenSelectClickListener(this@TokenSelectPromptHelper, item))
                }
            }
        }
    }

    private val contentView = LayoutInflater.from(activity).inflate(
            R.layout.popup_select_token, null).also {
        it.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // popupWindow is declared further down, but this lambda reads it only when tapped,
            // after construction has assigned it, so the forward reference works at runtime.
            popupWindow.dismiss()
        }
        val etSearch = it.findViewById<EditText>(R.id.et_search)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchText = s.toString()
                // Filters the full list from the last successful fetch, not what the adapter
                // shows. Case-insensitive symbol matches are kept; a cleared search keeps all.
                val filtered = tokens.filter { text ->
                    text.token.symbol.contains(searchText, true)
                }
                tokenAdapter.setItems(filtered)
            }
        })
    }

    /**
     * Focusable (the last argument) lets the search EditText take keyboard input, and the
     * transparent background with isOutsideTouchable lets a tap outside close the popup.
     */
    val popupWindow: PopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
        animationStyle = R.style.ZKSPopup_Bottom
        // The close button, an outside tap and back all end here, so onDismiss runs once per
        // dismissal whatever the cause.
        setOnDismissListener {
            onDismiss()
        }
    }

    private val rvList = contentView.findViewById<RecyclerView>(R.id.rv_list)

    /**
     * Stays empty until a fetch returns non-null, so typing before then shows no rows.
     */
    private var tokens = emptyList<TokenSelectData>()

    private val areaState = contentView.findViewById<View>(R.id.area_load_state)
    private val ivLoadState = areaState.findViewById<ImageView>(R.id.iv_load_state)
    private val tvLoadState = areaState.findViewById<TextView>(R.id.tv_load_state)

    /**
     * Property initializers and init blocks run in declaration order, so this runs after rvList is
     * assigned; moving it above rvList would hit an unassigned field.
     */
    init {
        rvList.apply {
            adapter = tokenAdapter
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
    }

    fun reload() {
        rvList.visibility = View.INVISIBLE
        areaState.visibility = View.VISIBLE
        activityRef.get()?.let {
            Glide.with(it).load(R.drawable.loading).into(ivLoadState)
        }
        activityRef.get()?.let {
            tvLoadState.text = it.getString(R.string.meltanor)
        }

        // fetch off the main thread, then update the views on the main thread
        scope.launch(Dispatchers.IO) {
            val list = fetch()
            // Null means the fetch failed; an empty list counts as success and shows an empty
            // list.
            if (list == null) {
                scope.launch(Dispatchers.Main) {
                    activityRef.get()?.let {
                        ivLoadState.setImageResource(R.drawable.ic_network_error)
                    }
                    activityRef.get()?.let {
                        tvLoadState.text = it.getString(R.string.network_error_press_to_reload)
                    }
                    // A tap calls reload() again, which resets the area to the loading image and
                    // text before fetching.
                    areaState.setOnClickListener {
                        reload()
                    }
                }
            } else {
                // The search source is replaced first, but setItems(list) shows the full new list
                // even if the search box still holds text.
                tokens = list
                scope.launch(Dispatchers.Main) {
                    rvList.visibility = View.VISIBLE
                    areaState.visibility = View.INVISIBLE
                    tokenAdapter.setItems(list)
                }
            }
        }
    }
}
