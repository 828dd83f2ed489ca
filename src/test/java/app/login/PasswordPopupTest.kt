/*
 * Robolectric test of PasswordPopup with a PasswordConfirmClickListener that holds the stored
 * password. A wrong entry leaves the correct callback unrun and shows a password_incorrect toast,
 * while the right entry runs the callback once.
 */
package app.login

import androidx.fragment.app.FragmentActivity
import app.ui.password.PasswordPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.PasswordConfirmClickListener

@RunWith(RobolectricTestRunner::class)
class PasswordPopupTest {

    @Test
    fun confirmRunsOnCorrectOnlyForTheStoredPassword() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var correct = 0
        val popup = PasswordPopup(activity, activity.applicationContext, { correct++ }, {}, null)
        // This listener replaces the popup's confirm handler, so the stored password is the one
        // given here.
        popup.btnConfirm.setOnClickListener(PasswordConfirmClickListener(1, popup, null, "secret-pass", true))

        popup.etPassword.setText("wrong-pass")
        popup.btnConfirm.performClick()
        assertEquals(0, correct)
        assertEquals(activity.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast())

        popup.etPassword.setText("secret-pass")
        popup.btnConfirm.performClick()
        assertEquals(1, correct)
    }
}
