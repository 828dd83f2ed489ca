package app.ui.password;

import android.view.View;

import d1.p.b.s;

import r0.b0.c.l;

public final class ShowPromptClickListener implements View.OnClickListener {
    public final s activity;
    public final PasswordPopup owner;

    /**
     * Opens a fresh biometric prompt on each click. It uses the activity held strongly here, not
     * the popup's weak reference.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordPopup passwordPopup = this.owner;
        s activity = this.activity;
        l.d(activity, "activity");
        passwordPopup.showBiometricPrompt(activity);
    }

    public ShowPromptClickListener(s activity, PasswordPopup passwordPopup, View view, String text, boolean flag) {
        this.activity = activity;
        this.owner = passwordPopup;
    }
}
