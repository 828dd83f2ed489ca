/*
 * Moves the upgrade dialog to its finished state once the APK is ready. The arc and text show
 * 100%, the hint is hidden, and the action button becomes an install button bound to the
 * downloaded file.
 */
package app.state;

import timber.log.Timber;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.meltanor.wallet.R;

import app.dialog.progress.ArcProgressDrawable;

public final class DownloadSuccessAction extends Lambda implements Function1 {
   public final UpgradeProgressDialog owner;
   public final TextView percentText;
   public final ArcProgressDrawable progressDrawable;
   public final TextView hintText;
   public final TextView actionButton;

   public DownloadSuccessAction(UpgradeProgressDialog owner, TextView percentText, ArcProgressDrawable progressDrawable, TextView hintText, TextView actionButton) {
      super(1);
      this.owner = owner;
      this.percentText = percentText;
      this.progressDrawable = progressDrawable;
      this.hintText = hintText;
      this.actionButton = actionButton;
   }

   @Override
   public Object invoke(Object value) {
      // Expects the finished APK as a File; any other argument type fails this cast.
      File apkFile = (File) value;
      Timber.d("download success: " + apkFile.getName());
      this.percentText.setText("100%");
      ArcProgressDrawable drawable = this.progressDrawable;
      drawable.progress = 1.0;
      // Redraw is requested because the progress field was written directly.
      drawable.invalidateSelf();
      this.hintText.setVisibility(View.INVISIBLE);
      this.actionButton.setVisibility(View.VISIBLE);
      this.actionButton.setText(R.string.install);
      // The listener captures this file and checks that it still exists before opening the
      // installer.
      this.actionButton.setOnClickListener(new InstallClickListener(this, apkFile));
      return Unit.INSTANCE;
   }
}
