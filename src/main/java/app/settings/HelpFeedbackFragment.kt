/*
 * Shows a help screen with a fixed list of six community links, drawn as inflated rows, plus a tap
 * target that copies the contact email to the clipboard. Each row's click runs its HelpItem
 * action, which passes a build-time URL to openUrl. That method tries an external viewer first and
 * otherwise falls back to the in-app web activity. The rows are rebuilt each time setupViews runs.
 */
package app.settings

import app.hilt.HiltScreenFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.service.AppQueries
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.meltanor.wallet.BuildConfig
import org.meltanor.wallet.R
import org.meltanor.wallet.webview.MeltaNorWebActivity

@AndroidEntryPoint
class HelpFeedbackFragment : HiltScreenFragment() {

    @Inject
    lateinit var helpStore: AppQueries

    private lateinit var toolbar: Toolbar
    private lateinit var copyView: TextView
    private lateinit var container: LinearLayout

    /**
     * Lazy so the strings resolve after attach; the order of this list is the order of the rows on
     * screen.
     */
    private val helpItems by lazy {
        listOf(
            HelpItem(getString(R.string.wiki)) {
                openUrl(BuildConfig.WIKI_URL)
            },
            HelpItem(getString(R.string.forum)) {
                openUrl(BuildConfig.FORUM_URL)
            },
            HelpItem(getString(R.string.discord)) {
                openUrl(BuildConfig.DISCORD_URL)
            },
            HelpItem(getString(R.string.telegram)) {
                openUrl(BuildConfig.TELEGRAM_URL)
            },
            HelpItem(getString(R.string.twitter)) {
                openUrl(BuildConfig.TWITTER_URL)
            },
            HelpItem(getString(R.string.reddit)) {
                openUrl(BuildConfig.REDDIT_URL)
            }
        )
    }

    // Opens the link in an external app, falling back to the in-app web view
    private fun openUrl(url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // resolveActivity returns null when no installed app handles a VIEW intent for this URI.
        // In that case the URL goes to the web activity rather than to startActivity.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            requireActivity().startActivity(intent)
        } else {
            MeltaNorWebActivity.start(requireActivity(), url)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_help_feedback


    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        copyView = view.findViewById(R.id.tv_copy)
        copyView.setOnClickListener {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "meltanor_email" is only the clip's label; the copied text is the contact email
            // string resource.
            val clip = ClipData.newPlainText("meltanor_email", getString(R.string.contact_email_address))
            clipboard.setPrimaryClip(clip)

            Toast.makeText(
                requireActivity(),
                getString(R.string.copy_success),
                Toast.LENGTH_SHORT
            ).show()
        }

        container = view.findViewById(R.id.container_items)
        // Clearing first keeps rows from doubling if setupViews runs again while the container
        // still holds children.
        container.removeAllViews()
        helpItems.map {
            // Inflated with a null parent, so the row root's own layout params are not used; they
            // are set explicitly below.
            val itemView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_help_item,null,false).also { view ->
                val typeView = view.findViewById<TextView>(R.id.tv_type)
                typeView.text = it.type

                // Here the outer it is the HelpItem, so a tap invokes that item's action.
                view.setOnClickListener { _-> it.action() }
            }
            itemView
        }.forEach {
            // Each row fills the width, is dp_100 tall and has a dp_4 top margin; getDimension
            // returns pixels, which toInt truncates.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.dp_100).toInt()
            ).also {
                it.setMargins(0,resources.getDimension(R.dimen.dp_4).toInt(),0,0)
            }
            container.addView(it,layoutParams)
        }
    }

    /**
     * Pairs a row's label with the action run when that row is tapped.
     */
    data class HelpItem(val type: String, val action: () -> Unit)
}
