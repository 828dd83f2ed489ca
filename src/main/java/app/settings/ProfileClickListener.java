/*
 * Click listener that, whatever view is tapped, asks BiometricLoginFragment's companion to show
 * the prompt again for the observer's fragment.
 */
package app.settings;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
     public final VisibilityObserver owner;

     public ProfileClickListener(VisibilityObserver owner) {
          this.owner = owner;
     }

     @Override
     public final void onClick(View view) {
          BiometricLoginFragment.Companion.showPrompt(this.owner.fragment);
     }
}
