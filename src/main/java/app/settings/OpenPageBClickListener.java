package app.settings;

import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

/**
 * Opens HelpFeedbackFragment inside FragmentContainerActivity, hosted by the owner fragment's
 * activity.
 */
public final class OpenPageBClickListener implements View.OnClickListener {
     public final DialogOwner owner;

     public OpenPageBClickListener(DialogOwner owner) {
          this.owner = owner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          d1.p.b.s activity = this.owner.fragment.o0();
          r0.b0.c.l.d(activity, "requireActivity()");
          FragmentContainerActivity.Companion.launchWithDefaults(launcher, activity, r0.b0.c.a0.a(HelpFeedbackFragment.class), null, 4);
     }
}
