/*
 * Opens the APK install screen for the downloaded file when the install button is clicked.
 */
package app.state;

import android.content.Context;
import android.view.View;

import java.io.File;

import org.meltanor.wallet.activity.ApkInstallActivity;

public final class InstallClickListener implements View.OnClickListener {
   public final DownloadSuccessAction owner;
   public final File apkFile;

   public InstallClickListener(DownloadSuccessAction owner, File apkFile) {
      this.owner = owner;
      this.apkFile = apkFile;
   }

   @Override
   public final void onClick(View view) {
      // A click does nothing if the file no longer exists at that path.
      if (this.apkFile.exists()) {
         // The context is reached through the success action, then its dialog, then that dialog's
         // UpgradeHelper.
         Context context = this.owner.owner.owner.context;
         String path = this.apkFile.getAbsolutePath();
         ApkInstallActivity.Companion.start(context, path);
      }

   }
}
