/*
 * Screen that lists the selectable languages in a vertical list. setupViews finds the toolbar and
 * list, wires back navigation, then hands the language pairs to the adapter. Each pair holds a
 * display label and the locale it selects.
 */
package app.settings

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.a.a.repository.AppRepository
import java.util.Locale
import javax.inject.Inject
import org.meltanor.wallet.R

class LanguageFragment : HiltScreenFragment() {

    @Inject
    lateinit var recordStore: AppRepository

    private lateinit var toolbar: Toolbar
    private lateinit var rvList: RecyclerView

    /**
     * Lazy, so requireActivity runs only once the fragment is attached, when setupViews first
     * reads it.
     */
    private val adapter: LanguageListAdapter by lazy {
        LanguageListAdapter(this, requireActivity())
    }

    /**
     * Two entries in display order: simplified Chinese (Locale.CHINA) first, then English
     * (Locale.US).
     */
    private val languages: List<Pair<String, Locale>> by lazy {
        listOf(
                Pair("简体中文", Locale.CHINA),
                Pair("English", Locale.US)
        )
    }


    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        // Back closes the whole hosting activity, not just this fragment.
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        rvList = view.findViewById(R.id.rv_list)

        rvList.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rvList.adapter = adapter
        // Items are set after the adapter is attached to the list.
        adapter.setItems(languages)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_language
    }

}
