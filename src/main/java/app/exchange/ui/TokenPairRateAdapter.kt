package app.exchange.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog.BaseViewHolder
import app.dialog.ItemAdapter
import app.home.list.roundDecimalString
import app.text.TextHelpers
import com.bumptech.glide.Glide
import org.meltanor.wallet.R

/**
 * Binds TokenPairData rows. Each holder finds its four views once in initViews. In bind, it loads
 * both token icons with Glide, shows the pair symbols joined by '/', and shows the rate rounded to
 * six decimals. A tap hands the host fragment and the bound item to ItemActionClickListener.
 */
class TokenPairRateAdapter(private val host: ExchangeFragment, context: Context)
    : ItemAdapter<TokenPairData>(context) {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<TokenPairData> {
        val view = inflater.inflate(R.layout.item_token_pair_rate, parent, false)
        return object : BaseViewHolder<TokenPairData>(view) {
            lateinit var ivTokenA: ImageView
            lateinit var ivTokenB: ImageView
            lateinit var tvTokenPair: TextView
            lateinit var tvDescRate: TextView

            override fun initViews(itemView: View) {
                ivTokenA = itemView.findViewById(R.id.iv_token_a)
                ivTokenB = itemView.findViewById(R.id.iv_token_b)
                tvTokenPair = itemView.findViewById(R.id.tv_token_pair)
                tvDescRate = itemView.findViewById(R.id.tv_desc_rate)
            }

            override fun bind(item: TokenPairData, view: View) {
                // Glide.with(host) ties the image loads to the fragment's lifecycle.
                Glide.with(host).load(item.tokenA.icon).into(ivTokenA)
                Glide.with(host).load(item.tokenB.icon).into(ivTokenB)
                val str = StringBuilder()
                // The helper writes tokenA's part and the '/' separator, and only tokenB's symbol
                // is upper-cased here.
                TextHelpers.appendTokenSymbolWithChar(item.tokenA, str, '/')
                str.append(item.tokenB.symbol.toUpperCase())
                tvTokenPair.text = str.toString()
                tvDescRate.text = roundDecimalString(item.rate, 6)
                // A new listener is set on every bind, so a recycled view acts on its current
                // item.
                view.setOnClickListener(ItemActionClickListener(host, item))
            }
        }
    }
}
