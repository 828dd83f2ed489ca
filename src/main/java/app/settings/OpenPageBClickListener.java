/*
 * Click listener for SettingsFragment that opens HelpFeedbackFragment through
 * FragmentContainerActivity's companion with the host activity and null. The clicked view is
 * unused.
 */
package app.settings;

import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

public final class OpenPageBClickListener implements View.OnClickListener {
     public final SettingsFragment owner;

     public OpenPageBClickListener(SettingsFragment owner) {
          this.owner = owner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          // requireActivity throws IllegalStateException when the fragment is no longer attached
          // at click time.
          androidx.fragment.app.FragmentActivity activity = this.owner.requireActivity();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
          launcher.start(activity, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(HelpFeedbackFragment.class), null);
     }
}
