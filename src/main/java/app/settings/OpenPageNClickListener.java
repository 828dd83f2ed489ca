package app.settings;

import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

/**
 * Opens LanguageFragment inside FragmentContainerActivity, hosted by the owner fragment's
 * activity, when the row is tapped.
 */
public final class OpenPageNClickListener implements View.OnClickListener {
     public final RemoveLiquiditySuccessHolder owner;

     public OpenPageNClickListener(RemoveLiquiditySuccessHolder argOwner) {
          this.owner = argOwner;
     }

     @Override
     public final void onClick(View it) {
          FragmentContainerActivity.Companion launcher = FragmentContainerActivity.Companion;
          d1.p.b.s activity = this.owner.fragment.o0();
          r0.b0.c.l.d(activity, "requireActivity()");
          FragmentContainerActivity.Companion.launchWithDefaults(launcher, activity, r0.b0.c.a0.a(LanguageFragment.class), null, 4);
     }
}
