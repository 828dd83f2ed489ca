/*
 * Click handler that starts the biometric prompt of a password popup against the activity given at
 * construction.
 */
package app.ui.password;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShowPromptClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final PasswordPopup owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordPopup passwordPopup = this.owner;
        FragmentActivity activity = this.activity;
        // The stored activity is checked at click time, so a listener built with a null activity
        // fails here rather than inside BiometricPrompt.
        Intrinsics.checkNotNullExpressionValue(activity, "activity");
        passwordPopup.showBiometricPrompt(activity);
    }

    /**
     * Only the activity and the popup are stored; the view, text and flag arguments are accepted
     * but not kept.
     */
    public ShowPromptClickListener(FragmentActivity activity, PasswordPopup passwordPopup, View view, String text, boolean flag) {
        this.activity = activity;
        this.owner = passwordPopup;
    }
}
