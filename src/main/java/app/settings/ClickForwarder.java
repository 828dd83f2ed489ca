/*
 * Click listener that ignores the clicked view and calls e() on the owning help item's action.
 */
package app.settings;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
     public final HelpFeedbackFragment.HelpItem owner;

     @Override
     public final void onClick(View view) {
          this.owner.action.e();
     }

     public ClickForwarder(HelpFeedbackFragment.HelpItem owner) {
          this.owner = owner;
     }
}
