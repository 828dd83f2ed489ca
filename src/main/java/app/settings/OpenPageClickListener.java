package app.settings;

import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

/**
 * Opens AboutUsFragment inside FragmentContainerActivity, hosted by the owner fragment's activity.
 */
public final class OpenPageClickListener implements View.OnClickListener {
     public final OpenPageOwner owner;

     public OpenPageClickListener(OpenPageOwner openPageOwner) {
          this.owner = openPageOwner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          d1.p.b.s activity = this.owner.fragment.o0();
          r0.b0.c.l.d(activity, "requireActivity()");
          FragmentContainerActivity.Companion.launchWithDefaults(launcher, activity, r0.b0.c.a0.a(AboutUsFragment.class), null, 4);
     }
}
