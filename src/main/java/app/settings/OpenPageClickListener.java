/*
 * Click listener for SettingsFragment that ignores the clicked view and launches AboutUsFragment
 * via FragmentContainerActivity's companion start. It passes the host activity and null as the
 * last argument.
 */
package app.settings;

import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

public final class OpenPageClickListener implements View.OnClickListener {
     public final SettingsFragment owner;

     public OpenPageClickListener(SettingsFragment openPageOwner) {
          this.owner = openPageOwner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          // requireActivity throws IllegalStateException if the fragment is detached when the
          // click is delivered.
          androidx.fragment.app.FragmentActivity activity = this.owner.requireActivity();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
          launcher.start(activity, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AboutUsFragment.class), null);
     }
}
