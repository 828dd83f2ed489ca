/*
 * A debug screen that builds a text report of the current wallet and the app version name, shows
 * it in a TextView and runs an endlessly looping arc progress animation. The report is assembled
 * by createContent from appendSection blocks. It is posted through infoLiveData, whose observer
 * writes it into the TextView. A long press copies the shown text to the clipboard. The animation
 * coroutine advances the drawable's progress by 0.05 every 100 ms and wraps it back to the start.
 */
package app.debug.wallet

import app.hilt.HiltScreenFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import account.receive.WalletService
import app.dialog.progress.ArcProgressDrawable
import app.login.crypto.CredentialsSigner
import app.login.crypto.MusigSigner
import app.state.DensityConverter
import app.state.VersionProvider

class TestInfoFragment : HiltScreenFragment() {

    lateinit var progressDrawable: ArcProgressDrawable
    lateinit var progressView: View

    private val infoLiveData = MutableLiveData<String>()
    private lateinit var tvContent: TextView

    @Inject
    lateinit var graphicHelper: DensityConverter

    @Inject
    lateinit var walletManager: WalletService

    @Inject
    lateinit var deviceInfoHelper: VersionProvider

    companion object
    ;

    override fun getLayoutId(): Int = R.layout.fragment_test_info

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        tvContent = view.findViewById(R.id.tv_content)
        // Copies whatever text is shown at the moment of the press, under the label "info".
        // Returning true marks the long press as consumed.
        tvContent.setOnLongClickListener {
            // 获取剪贴板管理器
            val cm = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

// 创建剪贴数据
            val clip = ClipData.newPlainText("info", tvContent.text)
            cm.setPrimaryClip(clip)

            Toast.makeText(requireActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
            true
        }
        infoLiveData.observe(viewLifecycleOwner) {
            tvContent.text = it
        }
        // Runs on the main dispatcher because updateContent assigns LiveData.value, which must be
        // set on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            updateContent()
        }
        progressView = view.findViewById(R.id.progress)
        // The last argument is 20dp converted to pixels through graphicHelper, so the drawn size
        // follows screen density.
        progressDrawable = ArcProgressDrawable(
            requireActivity().resources.getColor(R.color.bg_light_gray),
            requireActivity().resources.getColor(R.color.bg_btn_purple),
            requireActivity().resources.getColor(R.color.bg_light_gray),
            graphicHelper.dpToPx(20F)
        )
        progressView.background = progressDrawable
        // Runs only while the view lifecycle is at least STARTED and ends with the view. The loop
        // has no exit of its own.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            var progress = 0.0
            while (true) {
                // The wrap check comes before the step, so the drawable can get a value just above
                // 1 for one frame. After the reset, the next value shown is 0.05, not 0.
                if (progress > 1) {
                    progress = 0.0
                }
                progress += 0.05
                progressDrawable.progress = progress
                progressDrawable.invalidateSelf()
                delay(100)
            }
        }
    }

    /**
     * Writes a separator, "title:", a dash line, one line per entry and a closing separator, then
     * two blank lines. With no entries only the frame and title are written.
     */
    private fun appendSection(sb: StringBuilder, title: String, vararg contents: String) {
        sb.append("==============\n")
        sb.append("$title:\n")
        sb.append("--------------\n")
        contents.forEach {
            sb.append("$it\n")
        }
        sb.append("==============\n")
        sb.append("\n\n")
    }

    private suspend fun appendWalletInfo(sb: StringBuilder) {
        // first() takes the current wallet, which counts only when valid.
        val walletEntity = walletManager.walletFlow().first().takeIf { it.isValid() }
        // With no valid wallet, a single placeholder line stands in for all the wallet fields.
        if (walletEntity == null) {
            appendSection(sb, "wallet info", "no valid wallet for now.")
            return
        }
        // The final, unlabeled entry is derived from the private key string: it goes through
        // CredentialsSigner, then MusigSigner.fromEthSigner, then getSyncKey.
        appendSection(
            sb,
            "wallet info",
            "privateKey: ${walletEntity.privateKeyStr}",
            "publicKey: ${walletEntity.publicKeyStr}",
            "address: ${walletEntity.address}",
            "password: ${walletEntity.password}",
            MusigSigner.fromEthSigner(CredentialsSigner(walletManager.walletFlow().first().privateKeyStr)).getSyncKey(),
        )
    }

    /**
     * The wallet section is written before the version section, and the whole buffer is returned
     * as one string.
     */
    private suspend fun createContent(): String {
        val sb = StringBuilder()

        // 添加钱包信息
        appendWalletInfo(sb)

        // 添加deviceId
        appendSection(sb, "deviceId", deviceInfoHelper.getVersionName())

        return sb.toString()
    }

    private suspend fun updateContent() {
        infoLiveData.value = createContent()
    }
}
