package app.settings;

import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import app.ui.password.PasswordPopup;
import app.ui.password.ShowPromptClickListener;
import org.meltanor.wallet.R;
import popup.PopupActionListener;

/**
 * Opens the password popup for an unlock, first checking device support and then the password.
 */
public final class BiometricLoginClickListener implements View.OnClickListener {
     public final FingerprintUnlockHolder owner;
     public final String password;

     public BiometricLoginClickListener(FingerprintUnlockHolder owner, String password) {
          this.owner = owner;
          this.password = password;
     }

     @Override
     public final void onClick(View view) {
          // A non-zero result means biometric authentication is unavailable
          if (((d1.d.p) this.owner.fragment.biometricManagerHolder.getValue()).a(15) != 0) {
               Toast.makeText(this.owner.fragment.o0(), this.owner.fragment.B(R.string.your_device_not_support_biometric_credentials), 0).show();
               return;
          }
          // The mask is shown here and stays shown even when the popup is not opened.
          View view2 = this.owner.fragment.maskView;
          if (view2 != null) {
               view2.setVisibility(0);
               // The popup opens only when this check on the password is false. Otherwise the
               // not-set-up toast is shown.
               if (!r0.g0.g.o(this.password)) {
                    View view3 = this.owner.fragment.R0;
                    // Without a root view nothing is shown, yet the mask remains visible.
                    if (view3 != null) {
                         PasswordPopup passwordPopup = (PasswordPopup) this.owner.fragment.logoutDialogHolder.getValue();
                         String str = this.password;
                         Objects.requireNonNull(passwordPopup);
                         r0.b0.c.l.e(view3, "rootView");
                         r0.b0.c.l.e(str, "password");
                         d1.p.b.s sVar = passwordPopup.activityRef.get();
                         // The popup holds its activity through a reference. Once that activity is
                         // gone, nothing is shown or wired.
                         if (sVar != null) {
                              passwordPopup.popupWindow.showAtLocation(view3, 80, 0, 0);
                              // Every listener gets the same root view and password, so each
                              // action works against this opening.
                              passwordPopup.ivClose.setOnClickListener(new PopupActionListener(0, passwordPopup, view3, str, true));
                              passwordPopup.btnConfirm.setOnClickListener(new PopupActionListener(1, passwordPopup, view3, str, true));
                              passwordPopup.tvUseBio.setVisibility(0);
                              passwordPopup.tvUseBio.setOnClickListener(new ShowPromptClickListener(sVar, passwordPopup, view3, str, true));
                              passwordPopup.tvForgetPassword.setOnClickListener(new PopupActionListener(2, passwordPopup, view3, str, true));
                              d1.p.b.s activity = sVar;
                              r0.b0.c.l.d(activity, "activity");
                              // The biometric prompt opens at once over the popup. The use-bio
                              // text lets the user reopen it.
                              passwordPopup.showBiometricPrompt(activity);
                         }
                    }
               } else {
                    Toast.makeText(this.owner.fragment.o0(), this.owner.fragment.B(R.string.you_have_not_setup_wallet_yet), 0).show();
               }
          } else {
               // An unset mask view always throws here.
               r0.b0.c.l.k("vMask");
               throw null;
          }
     }
}
