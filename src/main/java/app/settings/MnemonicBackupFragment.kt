/*
 * Shows a list of mnemonic words behind the login step inherited from BiometricLoginFragment.
 * validateArguments reads the password and word list from the fragment arguments, and bindViews
 * picks up the login views. setupBackupViews then fills a four-column grid with one cell per word,
 * spaced by GridSpacingDecoration. The toolbar navigation and the finish button both close the
 * hosting activity.
 */
package app.settings

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.DensityConverter
import dagger.hilt.android.AndroidEntryPoint
import org.meltanor.wallet.R
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class MnemonicBackupFragment : BiometricLoginFragment() {

    @Inject
    lateinit var graphicHelper: DensityConverter

    override lateinit var areaLogin: View
    override lateinit var etPassword: EditText
    override lateinit var btnBioLogin: Button
    override lateinit var btnConfirmPassword: Button

    override lateinit var areaBackup: View
    private lateinit var rvMnemonic: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var btnBackupFinish: Button

    override lateinit var password: String
    private lateinit var mnemonics: List<String>

    /**
     * A missing arguments bundle falls back to an empty password, and a missing list to an empty
     * list, so either case fails the check below instead of throwing, and setupViews then finishes
     * the activity.
     */
    override fun validateArguments(): Boolean {
        password = arguments?.getString("password", "") ?: ""
        mnemonics = arguments?.getStringArrayList("mnemonics") ?: emptyList()

        // isBlank also rejects a password made only of spaces; the word list needs just one entry,
        // and its words are not checked.
        if (password.isBlank() || mnemonics.isEmpty()) {
            Timber.e("password or mnemonics cannot be empty")
            return false
        }

        return true
    }

    override fun getLayoutId(): Int = R.layout.fragment_mnemonic_backup

    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        areaLogin = view.findViewById(R.id.area_login)
        etPassword = view.findViewById(R.id.et_password)
        btnBioLogin = view.findViewById(R.id.btn_bio_login)
        btnConfirmPassword = view.findViewById(R.id.btn_confirm)
    }

    override fun setupBackupViews(view: View, savedInstanceState: Bundle?) {
        areaBackup = view.findViewById(R.id.area_backup)
        rvMnemonic = view.findViewById(R.id.rv_mnemonic)
        btnBackupFinish = view.findViewById(R.id.btn_backup_finish)
        btnBackupFinish.setOnClickListener { requireActivity().finish() }

        rvMnemonic = view.findViewById(R.id.rv_mnemonic)
        // Words fill the grid row by row, so twelve words make three full rows, and fifteen leave
        // a last row of three.
        rvMnemonic.layoutManager = GridLayoutManager(activity, 4)

        val adapter = MnemonicAdapter(requireActivity())
        rvMnemonic.adapter = adapter
        rvMnemonic.addItemDecoration(GridSpacingDecoration(graphicHelper))
        // The list comes from mnemonics, which validateArguments must already have set;
        // notifyDataSetChanged makes the attached adapter rebuild its cells.
        adapter.items = mnemonics
        adapter.notifyDataSetChanged()
    }

    /**
     * A plain adapter with no diffing: items is replaced wholesale, and callers must notify it
     * themselves.
     */
    class MnemonicAdapter(context: Context): RecyclerView.Adapter<MnemonicAdapter.MnemonicViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)
        var items: List<String> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MnemonicViewHolder {
            val itemView = inflater.inflate(R.layout.item_text_dark_bg, parent, false)
            return MnemonicViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: MnemonicViewHolder, position: Int) {
            // Each cell shows the word at its own position, so the grid keeps the list order.
            holder.textView.text = items[position]
        }

        override fun getItemCount(): Int = items.size

        class MnemonicViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(R.id.tv_content)
        }
    }

    /**
     * Every cell gets the same offsets whatever its row or column, so the first row and first
     * column are spaced too.
     */
    private class GridSpacingDecoration(private val graphicHelper: DensityConverter): RecyclerView.ItemDecoration() {
        private var layoutManager: GridLayoutManager? = null
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (layoutManager == null) {
                layoutManager = parent.layoutManager as GridLayoutManager?
            }

            // The top offset comes from 13 and the left from 6, each passed through
            // graphicHelper.dpToPx and cut to whole pixels; bottom and right stay zero, so
            // neighbouring cells are separated only by these two.
            val dp16 = graphicHelper.dpToPx(13f).toInt()
            val dp6 = graphicHelper.dpToPx(6f).toInt()
            outRect.top = dp16
            outRect.bottom = 0
            outRect.left = dp6
            outRect.right = 0
        }
    }

    companion object {

    }
}
