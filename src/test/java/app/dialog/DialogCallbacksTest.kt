/*
 * Robolectric tests of the confirm/cancel dialog and the info-items dialog, each shown in a shared
 * activity. Every show and every click idles the main looper so that fragment transactions and
 * dismissals finish before the assertions. The tests check the button labels, that each button
 * runs only its own callback and dismisses the dialog, that the rows match the items, and that a
 * dialog restored after the activity is recreated has no rows.
 */
package app.dialog

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.zalrarel.ConfirmViewItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogCallbacksTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(dialog: DialogFragment): View {
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // requireView works only after the idle has run the show transaction.
        return dialog.requireView()
    }

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmAndCancelEachDismissAndRunTheirOwnCallback() {
        val calls = mutableListOf<String>()
        // With null in the fifth position and No in the sixth, the test expects the default
        // confirm text and a cancel label of No.
        val confirmDialog = ConfirmCancelDialog.create("Delete", "Sure?", { calls += "confirm" }, { calls += "cancel" }, null, "No")
        val view = show(confirmDialog)
        assertEquals("No", view.findViewById<TextView>(R.id.tv_cancel).text.toString())
        assertEquals(activity.getString(R.string.dialog_confirm), view.findViewById<TextView>(R.id.tv_confirm).text.toString())
        click(view, R.id.tv_confirm)
        assertEquals(listOf("confirm"), calls)
        assertFalse(confirmDialog.isAdded)

        // Both labels are null here; tapping cancel must add only cancel to the calls.
        val cancelDialog = ConfirmCancelDialog.create("Delete", "Sure?", { calls += "confirm" }, { calls += "cancel" }, null, null)
        click(show(cancelDialog), R.id.tv_cancel)
        assertEquals(listOf("confirm", "cancel"), calls)
        assertFalse(cancelDialog.isAdded)
    }

    @Test
    fun infoItemsDialogShowsOneRowPerItemAndConfirmRunsTheCallback() {
        var confirmed = 0
        val items = listOf(ConfirmViewItem("Fee", "0.1 ETH"), ConfirmViewItem("Pool", "A/B"))
        val dialog = InfoItemsDialog("Detail", "OK", items, { confirmed++ }, 0)
        val view = show(dialog)
        val rows = view.findViewById<LinearLayout>(R.id.container_items)
        assertEquals(2, rows.childCount)
        // Rows keep the order of the items, so the second row shows the second item's detail.
        assertEquals("A/B", rows.getChildAt(1).findViewById<TextView>(R.id.tv_detail).text.toString())
        click(view, R.id.tv_confirm)
        assertEquals(1, confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun infoItemsDialogShownWhileItsScreenIsRecreatedComesBackEmpty() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        InfoItemsDialog("Detail", "OK", listOf(ConfirmViewItem("Fee", "0.1 ETH")), null, 0).show(screen.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate() // as a rotation does
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one fragment comes back after recreation: the dialog rebuilt by the fragment
        // manager.
        val restored = screen.get().supportFragmentManager.fragments.single() as InfoItemsDialog
        // The items passed to the constructor are not restored with the dialog, so the rebuilt
        // list is empty.
        assertEquals(0, restored.requireView().findViewById<LinearLayout>(R.id.container_items).childCount)
    }
}
