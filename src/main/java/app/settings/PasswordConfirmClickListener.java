/*
 * Compares the text typed into the fragment's password field with its stored password. A match
 * hides the login area (4 is View.INVISIBLE, which keeps its space) and shows the backup area.
 * Anything else shows a short password-incorrect toast.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import org.meltanor.wallet.R;

public final class PasswordConfirmClickListener implements View.OnClickListener {
     public final BiometricLoginFragment fragment;

     public PasswordConfirmClickListener(BiometricLoginFragment fragment) {
          this.fragment = fragment;
     }

     @Override
     public final void onClick(View it) {
          // Exact string equality applies, so "abc " does not match "abc".
          if (kotlin.jvm.internal.Intrinsics.areEqual(this.fragment.getEtPassword().getText().toString(), this.fragment.getPassword())) {
               this.fragment.getAreaLogin().setVisibility(4);
               this.fragment.getAreaBackup().setVisibility(0);
               return;
          }
          Toast.makeText(this.fragment.requireActivity(), this.fragment.getString(R.string.password_incorrect), 0).show();
     }
}
