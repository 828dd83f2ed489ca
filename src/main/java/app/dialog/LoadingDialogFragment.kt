/*
 * Shows a modal loading dialog with an image and optional hint text. Glide loads the loading
 * drawable when the dialog starts and swaps to ic_loading when it stops, so the first image shows
 * only while the dialog is visible.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import org.meltanor.wallet.R

class LoadingDialogFragment(
    private val desc: String = ""
) : DialogFragment() {
    lateinit var rootView: View
    lateinit var loadingImage: ImageView

    override fun onStart() {
        super.onStart()
        // loadingImage is always assigned in onCreateView, which runs before onStart.
        Glide.with(this).load(R.drawable.loading).into(loadingImage)
    }

    override fun onStop() {
        Glide.with(this).load(R.drawable.ic_loading).into(loadingImage)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ZKSDialog)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.dialog_loading, container, false)
        // 查找所有的控件
        val hintView = rootView.findViewById<TextView>(R.id.tv_loading_hint)
        // An empty desc leaves the hint text from the layout unchanged.
        if (desc.isNotEmpty()) {
            hintView.text = desc
        }
        loadingImage = rootView.findViewById(R.id.iv_loading)
        return rootView
    }
}
