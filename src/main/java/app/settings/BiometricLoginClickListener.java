/*
 * Click handler on SettingsFragment that opens the password popup with a biometric option. Once
 * the owner's biometric holder reports support, it shows the owner's mask view. For a non-blank
 * password it wires the popup's close, confirm, use-biometric and forgot-password controls to
 * listeners carrying the popup, root view and password, then starts the biometric prompt. A blank
 * password gets a not-set-up toast instead.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import app.ui.password.PasswordPopup;
import app.ui.password.ShowPromptClickListener;
import org.meltanor.wallet.R;
import unnamed.PasswordConfirmClickListener;

public final class BiometricLoginClickListener implements View.OnClickListener {
     public final SettingsFragment owner;
     public final String password;

     public BiometricLoginClickListener(SettingsFragment owner, String password) {
          this.owner = owner;
          this.password = password;
     }

     @Override
     public final void onClick(View view) {
          // A non-zero result means biometric authentication is unavailable
          if (this.owner.getBiometricManagerHolder().canAuthenticate(15) != 0) {
               Toast.makeText(this.owner.requireActivity(), this.owner.getString(R.string.your_device_not_support_biometric_credentials), 0).show();
               return;
          }
          // maskView must be set by now; if it is null, the else branch throws
          // UninitializedPropertyAccessException naming vMask.
          View view2 = this.owner.maskView;
          if (view2 != null) {
               view2.setVisibility(0);
               // isBlank is true for "" and for whitespace-only values such as "  ", and both take
               // the not-set-up toast path.
               if (!kotlin.text.StringsKt.isBlank(this.password)) {
                    View view3 = this.owner.getView();
                    // getView() is null when the fragment has no view, and then the click ends
                    // with only the mask shown.
                    if (view3 != null) {
                         PasswordPopup passwordPopup = this.owner.getLogoutDialogHolder();
                         String str = this.password;
                         Objects.requireNonNull(passwordPopup);
                         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view3, "rootView");
                         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "password");
                         androidx.fragment.app.FragmentActivity sVar = passwordPopup.activityRef.get();
                         if (sVar != null) {
                              // Gravity 80 is Gravity.BOTTOM, placed in the window holding the
                              // root view with zero x and y offset.
                              passwordPopup.popupWindow.showAtLocation(view3, 80, 0, 0);
                              // Only the leading int (0, 1 or 2) differs between these listeners;
                              // each gets the same popup, root view, password and true.
                              passwordPopup.ivClose.setOnClickListener(new PasswordConfirmClickListener(0, passwordPopup, view3, str, true));
                              passwordPopup.btnConfirm.setOnClickListener(new PasswordConfirmClickListener(1, passwordPopup, view3, str, true));
                              passwordPopup.tvUseBio.setVisibility(0);
                              passwordPopup.tvUseBio.setOnClickListener(new ShowPromptClickListener(sVar, passwordPopup, view3, str, true));
                              passwordPopup.tvForgetPassword.setOnClickListener(new PasswordConfirmClickListener(2, passwordPopup, view3, str, true));
                              androidx.fragment.app.FragmentActivity activity = sVar;
                              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "activity");
                              // Runs after every control is wired, so the popup's controls already
                              // respond when the prompt appears.
                              passwordPopup.showBiometricPrompt(activity);
                         }
                    }
               } else {
                    Toast.makeText(this.owner.requireActivity(), this.owner.getString(R.string.you_have_not_setup_wallet_yet), 0).show();
               }
          } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vMask");
               throw null;
          }
     }
}
