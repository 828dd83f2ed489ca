/*
 * Shows a tips dialog with a title, content and one button that dismisses it. Callers assign
 * title, content and okText before showing it. The texts are applied once the view lifecycle
 * reaches STARTED, so values set before that point still appear.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import org.meltanor.wallet.R

class AlertDialogFragment() : DialogFragment() {
    lateinit var rootView: View
    lateinit var titleView: TextView
    lateinit var contentView: TextView
    lateinit var okView: TextView
    var title = ""
    var content = ""
    var okText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ZKSDialog style is applied in onCreate so that it takes effect before the dialog
        // window is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ZKSDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_tips, container, false)
        // 查找所有的控件
        titleView = rootView.findViewById(R.id.tv_title)
        contentView = rootView.findViewById(R.id.tv_content)
        okView = rootView.findViewById(R.id.tv_ok)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            titleView.text = title
            contentView.text = content
            // If okText is blank, meaning empty or only whitespace, the button falls back to the
            // i_know string resource.
            okView.text = if (okText.isBlank()) {
                requireActivity().resources.getString(R.string.i_know)
            } else {
                okText
            }
            okView.setOnClickListener { dismiss() }
        }
        return rootView
    }
}
