/*
 * Click listener for SettingsFragment that ignores the clicked view and starts TestFragment
 * through FragmentContainerActivity's companion. It passes the host activity and null as the last
 * argument.
 */
package app.settings;

import android.view.View;

import app.debug.wallet.TestFragment;
import org.meltanor.wallet.activity.FragmentContainerActivity;

public final class OpenAccountClickListener implements View.OnClickListener {
     public final SettingsFragment owner;

     public OpenAccountClickListener(SettingsFragment argOwner) {
          this.owner = argOwner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          // requireActivity throws IllegalStateException if the fragment is detached when the
          // click arrives.
          androidx.fragment.app.FragmentActivity activity = this.owner.requireActivity();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
          launcher.start(activity, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TestFragment.class), null);
     }
}
