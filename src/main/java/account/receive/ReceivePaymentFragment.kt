/*
 * Shows the current wallet address for receiving funds, both as text and as a QR code, with a
 * tap-to-copy action. setupViews binds the views and picks the header and description strings from
 * the "layer" argument. It then starts a coroutine that waits for the first value of
 * WalletService's wallet flow. An absent or invalid wallet finishes the host activity; a valid one
 * fills in the address, wires the copy and back actions and sets the image built by
 * generateQRCode.
 */
package account.receive

import app.hilt.HiltScreenFragment
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.state.DensityConverter
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import java.util.HashMap

class ReceivePaymentFragment : HiltScreenFragment() {
    @Inject
    lateinit var presenter: DensityConverter

    @Inject
    lateinit var walletManager: WalletService

    companion object

    private lateinit var toolbar: Toolbar
    private lateinit var ivQR: ImageView
    private lateinit var tvAddress: TextView
    private lateinit var tvCopy: TextView
    private lateinit var tvLayer: TextView
    private lateinit var tvDesc: TextView

    // 1: ETH account, otherwise the L2 account
    var layer: Int = 2

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // A missing bundle or key yields 2, and only the value 1 selects the Ether account texts,
        // so for example 0 or 3 both show the fast account texts.
        layer = arguments?.getInt("layer", 2) ?: 2
        toolbar = view.findViewById(R.id.toolbar)
        ivQR = view.findViewById(R.id.iv_qr)
        tvAddress = view.findViewById(R.id.tv_address)
        tvCopy = view.findViewById(R.id.tv_copy)
        tvLayer = view.findViewById(R.id.tv_layer)
        tvDesc = view.findViewById(R.id.tv_desc)
        if (layer == 1) {
            tvLayer.text = getString(R.string.receive_in_ether_account)
            tvDesc.text = getString(R.string.receive_desc_l1)
        } else {
            tvLayer.text = getString(R.string.receive_in_fast_account)
            tvDesc.text = getString(R.string.receive_desc_l2)
        }

        // Suspends until the flow emits once. first() throws if the flow
        // completes without emitting.
        viewLifecycleOwner.lifecycleScope.launch {
            // Launched in the view lifecycle scope, so the wait is cancelled if the view is
            // destroyed before the wallet emits.
            val walletInfo = walletManager.walletFlow().first()
            // A null value and a failed isValid both end the screen before any listener is set.
            if (walletInfo == null || !walletInfo.isValid()) {
                timber.log.Timber.e("wallet info invalid")
                requireActivity().finish()
                return@launch
            }
            // Until a valid wallet arrives, the toolbar's back arrow has no listener.
            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
            tvAddress.text = walletInfo.address
            tvCopy.setOnClickListener {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the address captured from this first emission, not any later wallet
                // value.
                val clip = ClipData.newPlainText("address", walletInfo.address)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(requireActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show()
            }

            ivQR.setImageBitmap(generateQRCode(walletInfo.address))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_receive_payment

    private fun generateQRCode(contents: String): Bitmap? {
        // Pixel size for the current screen density; for example, 252dp at density 2.0 gives a 504
        // by 504 bitmap, truncated by toInt.
        val size = resources.getDimension(R.dimen.dp_252).toInt()
        val width = size
        val height = size
        val hints: MutableMap<EncodeHintType, Any> = HashMap()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // Level H tolerates the most damage to the code, and the margin is a quiet zone one module
        // wide.
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hints[EncodeHintType.MARGIN] = 1
        var bitmap: Bitmap? = null
        try {
            val writer = QRCodeWriter()
            val bitMatrix: BitMatrix =
                writer.encode(
                    contents,
                    BarcodeFormat.QR_CODE,
                    width,
                    height,
                    hints
                )
            // The buffer is row-major: row i, column j maps to index i * width + j, and
            // BitMatrix.get takes the column first.
            val pixels = IntArray(width * height)
            for (i in 0 until height) {
                for (j in 0 until width) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * width + j] = Color.BLACK
                    } else {
                        pixels[i * width + j] = Color.WHITE
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: WriterException) {
            timber.log.Timber.d(e.message)
        }
        return bitmap
    }
}
