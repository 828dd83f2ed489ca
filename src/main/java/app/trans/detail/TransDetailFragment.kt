/*
 * Shows the details of one transaction record, passed in the fragment arguments under "record", as
 * a vertical list of label/value rows. setupViews reads the record, closes the activity when it is
 * missing, and picks a rendering path by record subtype. Swap, deposit and transfer records go to
 * separate renderer objects that get this fragment and a fresh row list; withdraw and liquidity
 * records are rendered by methods on the fragment. The liquidity path shows a loading dialog,
 * builds its rows on Dispatchers.Default, then attaches them to the container and dismisses the
 * dialog on the main thread. createRow inflates one row with an optional tip icon and status icon.
 */
package app.trans.detail

import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.hilt.HiltScreenFragment
import app.home.list.roundDecimalString
import app.home.list.roundDouble
import app.home.list.roundEffectiveString
import app.trans.view.TransViewItemFactory
import account.receive.WalletService
import app.service.AppQueries
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class TransDetailFragment : HiltScreenFragment() {
    companion object

    @Inject
    lateinit var walletManager: WalletService
    @Inject lateinit var transViewConverter: TransViewItemFactory
    @Inject
    lateinit var updateInfoGetter: AppQueries
    private lateinit var toolbar: Toolbar
    /**
     * Parent layout that rows are appended to. It is assigned in setupViews, so getContentLayout
     * and row attaching only work after setupViews has run; earlier access throws for an
     * uninitialized lateinit.
     */
    private lateinit var container: LinearLayout

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        container = view.findViewById(R.id.layout_content)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Both missing arguments and a missing key give null here.
        val record = arguments?.getParcelable<TransRecord>("record")

        // Without a record there is nothing to show, so the host activity is closed and the return
        // skips all rendering.
        if (record == null) {
            Timber.e("get record failed")
            requireActivity().finish()
            return
        }
        // Each branch makes its own row list and shows the loading dialog before launching. The
        // coroutine is scoped to viewLifecycleOwner, so it is cancelled when the view is
        // destroyed.
        if (record is TransRecord.SwapRecord) {
            val rowList = ArrayList<View>()
            showSimpleDialog(true)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                RenderSwapCoroutine(this@TransDetailFragment, record, rowList).render()
            }
        } else if (record is TransRecord.DepositRecord) {
            val rowList = ArrayList<View>()
            showSimpleDialog(true)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                DepositRenderer(this@TransDetailFragment, record, rowList).render()
            }
        } else if (record is TransRecord.WithdrawRecord) {
            val rowList = ArrayList<View>()
            showSimpleDialog(true)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                renderWithdraw(record, rowList)
            }
        } else if (record is TransRecord.TransferRecord) {
            val rowList = ArrayList<View>()
            showSimpleDialog(true)
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                TransferRenderer(this@TransDetailFragment, record, rowList).render()
            }
        } else if (record is TransRecord.AddLiquidityRecord || record is TransRecord.RemoveLiquidityRecord) {
            renderAddRemoveLiquidity(record)
        }
    }

    fun renderAddRemoveLiquidity(record: TransRecord) {
        val rowList = ArrayList<View>()
        showSimpleDialog(true)
        // Rows are built in the background and attached to the layout on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // created_at is in seconds and Date expects milliseconds, so 90 becomes 90000. The
            // formatter uses the default locale and time zone.
            rowList.add(
                createRow(
                    getString(R.string.create_time),
                    SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss",
                    ).format(
                        Date(record.created_at * 1000),
                    ),
                ),
            )
            rowList.add(
                createRow(
                    getString(R.string.type),
                    getString(
                        if (record is TransRecord.AddLiquidityRecord)
                            R.string.add_liquidity
                        else R.string.remove_liquidity,
                    ),
                ),
            )

            // Token A amount, rounded to 6 effective digits and prefixed with the add or remove
            // label. The text_none branch is reached only when this public method gets a record of
            // neither liquidity kind.
            val addRemove: String = if (record is TransRecord.AddLiquidityRecord) {
                getString(R.string.add) + " ${
                    roundEffectiveString(
                        (record.amount).amount_a,
                        6,
                    )
                } ${
                record.token.symbol_a
                }"
            } else if (record is TransRecord.RemoveLiquidityRecord) {
                getString(R.string.remove) + " ${
                    roundEffectiveString(
                        (record.amount).amount_a,
                        6,
                    )
                } ${
                record.token.symbol_a
                }"
            } else getString(R.string.text_none)
            // Same as above for token B, using amount_b and symbol_b.
            val addRemovePair: String = if (record is TransRecord.AddLiquidityRecord) {
                getString(R.string.add) + " ${
                    roundEffectiveString(
                        (record.amount).amount_b,
                        6,
                    )
                } ${
                record.token.symbol_b
                }"
            } else if (record is TransRecord.RemoveLiquidityRecord) {
                getString(R.string.remove) + " ${
                    roundEffectiveString(
                        (record.amount).amount_b,
                        6,
                    )
                } ${
                record.token.symbol_b
                }"
            } else getString(R.string.text_none)
            rowList.add(createRow(getString(R.string.operation), addRemove))
            // The empty label puts the token B line directly under the operation row as its
            // continuation.
            rowList.add(createRow("", addRemovePair))
            // The label depends on direction: LP tokens received on add, burnt on remove.
            val receiveLp = getString(
                if (record is TransRecord.AddLiquidityRecord) {
                    R.string.receive_lp_tokens
                } else {
                    R.string.burnt_lp_tokens
                },
            )
            val receiveLpStr: String = if (record is TransRecord.AddLiquidityRecord) {
                roundEffectiveString(record.amount.amount, 6)
            } else if (
                record is TransRecord.RemoveLiquidityRecord
            ) {
                roundEffectiveString(record.amount.amount, 6)
            } else getString(R.string.text_none)
            // Rounded to 2 decimals. The template "$$value" yields a literal dollar sign followed
            // by the value.
            val value =
                if (record is TransRecord.AddLiquidityRecord) {
                    roundDecimalString((record).value, 2)
                } else if (record is TransRecord.RemoveLiquidityRecord) {
                    roundDecimalString((record).value, 2)
                } else getString(R.string.text_none)
            rowList.add(createRow(getString(R.string.value), "$$value"))
            // The fee is fee_value plus fee_b_value read as doubles, and a string that fails to
            // parse counts as 0. For example "0.5" and "x" give 0.5, which is then rounded to 2
            // places and prefixed with "$".
            if (record is TransRecord.AddLiquidityRecord) {
                rowList.add(
                    createRow(
                        getString(R.string.handling_fee),
                        "$${
                        roundDouble(
                            (record.fee_value.toDoubleOrNull() ?: 0.0) +
                                (record.fee_b_value.toDoubleOrNull() ?: 0.0),
                            2,
                        )
                        }",
                    ),
                )
            } else if (record is TransRecord.RemoveLiquidityRecord) {
                rowList.add(
                    createRow(
                        getString(R.string.handling_fee),
                        "$${
                        roundDouble(
                            (record.fee_value.toDoubleOrNull() ?: 0.0) +
                                (record.fee_b_value.toDoubleOrNull() ?: 0.0),
                            2,
                        )
                        }",
                    ),
                )
            }

            // The LP row is added after the fee row even though its text was built earlier, so
            // this call fixes its position.
            rowList.add(createRow(receiveLp, receiveLpStr))
            // Status text and icon come from the view item factory, which is given an empty string
            // as its second argument.
            val item = transViewConverter.createItem(record, "")
            rowList.add(createRow(getString(R.string.status), item.status, item.statusIconRes))

            // Views must be changed on the main thread. Rows are attached in list order, and only
            // then is the loading dialog dismissed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                rowList.forEach { container.addView(it) }
                dismissDialogs()
            }
        }
    }

    /**
     * Gives anything holding this fragment access to the row container.
     */
    fun getContentLayout(): LinearLayout = container

    /**
     * Overload that needs an explicit icon and never shows a tip action.
     */
    fun createRow(start: String, end: String, img: Int): View = createRow(start, end, img, null)

    /**
     * Forwards to createRow with the same defaults, for callers outside the fragment.
     */
    fun createRowView(start: String, end: String, statusIcon: Int = 0, tipAction: (() -> Unit)? = null): View =
        createRow(start, end, statusIcon, tipAction)

    override fun getLayoutId(): Int {
        return R.layout.fragment_trans_detail
    }

    /**
     * requireActivity throws if the fragment is detached. Inflating with a null root means the
     * row's root layout params from XML are ignored until the container applies its own in
     * addView.
     */
    fun createRow(start: String, end: String, statusIcon: Int = 0, tipAction: (() -> Unit)? = null): View {
        val inflater = LayoutInflater.from(requireActivity())
        val rowView = inflater.inflate(R.layout.row_trans_detail, null, false)
        val tvStart = rowView.findViewById<TextView>(R.id.tv_start)
        val tvEnd = rowView.findViewById<TextView>(R.id.tv_end)
        tvStart.text = start
        tvEnd.text = end
        // The tips icon is shown only when an action is supplied, and tapping it runs that action.
        if (tipAction != null) {
            val tipView = rowView.findViewById<ImageView>(R.id.iv_tips)
            tipView.visibility = View.VISIBLE
            tipView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    tipAction()
                }
            })
        }
        // 0 means no status icon. Any other value is used as a drawable resource id.
        if (statusIcon != 0) {
            val stvIconMark = rowView.findViewById<ImageView>(R.id.iv_status_mark)
            stvIconMark.visibility = View.VISIBLE
            stvIconMark.setImageResource(statusIcon)
        }
        return rowView
    }
}
