/*
 * Restarts the upgrade download when the retry button set up by DownloadFailedAction is clicked.
 */
package app.state;

import android.view.View;

import org.meltanor.wallet.utils.UpgradeData;

public final class DownloadClickListener implements View.OnClickListener {
   public final DownloadFailedAction owner;

   public DownloadClickListener(DownloadFailedAction owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      UpgradeProgressDialog dialog = this.owner.owner;
      UpgradeHelper helper = dialog.owner;
      UpgradeData upgrade = dialog.upgradeInfo.getUpgrade();
      DownloadFailedAction action = this.owner;
      // The failure action passes itself as the failure callback, so another failed attempt puts
      // the dialog back into its retry state; onStart goes in as the progress callback and
      // onCancel receives the finished file.
      UpgradeHelper.startDownload(helper, upgrade, action.onStart, action.onCancel, action);
   }
}
