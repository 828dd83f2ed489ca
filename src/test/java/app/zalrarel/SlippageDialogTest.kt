/*
 * Checks SlippageDialog, which is shown with a slippage fraction and either checks a preset button
 * or fills the text field with a percentage. Typed percentages are clamped to 100 as they are
 * entered, and the confirmed value reaches the first callback as a fraction. A blank field with
 * zero slippage is refused with a toast and no callback.
 */
package app.zalrarel

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SlippageDialogTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun presetAndTypedSlippageReachTheCallbackCappedAt100Percent() {
        val chosen = mutableListOf<BigDecimal>()
        val dialog = SlippageDialog(activity, { chosen += it }, {})
        val root = activity.window.decorView
        dialog.show(root, BigDecimal("0.01"))
        val view = dialog.slippageSetupView
        // The fraction 0.01 selects the rb_3 preset.
        assertEquals(R.id.rb_3, view.findViewById<RadioGroup>(R.id.rg_float).checkedRadioButtonId)

        val input = view.findViewById<EditText>(R.id.et_float)
        // 150 is replaced by 100 while it is typed, before any confirm.
        input.setText("150")
        assertEquals("100", input.text.toString())
        view.findViewById<Button>(R.id.btn_confirm).performClick()
        // The callback result is observed only after the main looper has run the posted work.
        shadowOf(Looper.getMainLooper()).idle()
        // 100 % arrives as the fraction 1. compareTo is used because BigDecimal.equals also
        // compares scale.
        assertEquals(0, BigDecimal.ONE.compareTo(chosen.single()))

        // The same dialog reused with 0.02 shows 2.00 in the field, and no preset stays checked.
        dialog.show(root, BigDecimal("0.02"))
        assertEquals("2.00", input.text.toString())
        assertEquals(View.NO_ID, view.findViewById<RadioGroup>(R.id.rg_float).checkedRadioButtonId)
    }

    @Test
    fun blankInputWithZeroSlippageIsRefused() {
        val chosen = mutableListOf<BigDecimal>()
        val dialog = SlippageDialog(activity, { chosen += it }, {})
        dialog.show(activity.window.decorView, BigDecimal.ZERO)
        val view = dialog.slippageSetupView
        // The field is cleared while the shown slippage is zero.
        view.findViewById<EditText>(R.id.et_float).setText("")
        view.findViewById<Button>(R.id.btn_confirm).performClick()
        assertEquals(emptyList<BigDecimal>(), chosen)
        assertEquals(activity.getString(R.string.hint_please_input_max_float), ShadowToast.getTextOfLatestToast())
    }
}
