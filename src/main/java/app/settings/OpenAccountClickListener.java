package app.settings;

import android.view.View;

import app.debug.wallet.TestFragment;
import org.meltanor.wallet.activity.FragmentContainerActivity;

/**
 * Opens TestFragment inside FragmentContainerActivity, hosted by the owner fragment's activity,
 * when tapped.
 */
public final class OpenAccountClickListener implements View.OnClickListener {
     public final OpenAccountOwner owner;

     public OpenAccountClickListener(OpenAccountOwner argOwner) {
          this.owner = argOwner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          d1.p.b.s activity = this.owner.fragment.o0();
          r0.b0.c.l.d(activity, "requireActivity()");
          FragmentContainerActivity.Companion.launchWithDefaults(launcher, activity, r0.b0.c.a0.a(TestFragment.class), null, 4);
     }
}
