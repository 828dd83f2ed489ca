/*
 * Click listener for SettingsFragment that ignores the tapped view and opens SecurityFragment via
 * FragmentContainerActivity's companion start. It uses the host activity and null as the final
 * argument.
 */
package app.settings;

import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

public final class OpenFragmentClickListener implements View.OnClickListener {
     public final SettingsFragment owner;

     public OpenFragmentClickListener(SettingsFragment argOwner) {
          this.owner = argOwner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          // requireActivity throws IllegalStateException if the fragment has been detached by the
          // time of the click.
          androidx.fragment.app.FragmentActivity activity = this.owner.requireActivity();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
          launcher.start(activity, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SecurityFragment.class), null);
     }
}
