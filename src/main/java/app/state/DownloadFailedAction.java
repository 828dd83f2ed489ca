/*
 * Puts the upgrade progress dialog into its retry state after a failed download. Progress goes
 * back to 0% and the hint is hidden. The action button is labelled retry and wired to a
 * DownloadClickListener that starts the download again.
 */
package app.state;

import timber.log.Timber;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.meltanor.wallet.R;

import app.dialog.progress.ArcProgressDrawable;

public final class DownloadFailedAction extends Lambda implements Function0 {
   public final UpgradeProgressDialog owner;
   public final TextView statusText;
   public final ArcProgressDrawable progressDrawable;
   public final TextView hintText;
   public final TextView actionButton;
   /**
    * onStart and onCancel are kept only to be passed again to UpgradeHelper.startDownload on
    * retry, as the progress and downloaded callbacks.
    */
   public final Function1 onStart;
   public final Function1 onCancel;

   public DownloadFailedAction(UpgradeProgressDialog owner, TextView statusText, ArcProgressDrawable progressDrawable, TextView hintText, TextView actionButton, Function1 onStart, Function1 onCancel) {
      super(0);
      this.owner = owner;
      this.statusText = statusText;
      this.progressDrawable = progressDrawable;
      this.hintText = hintText;
      this.actionButton = actionButton;
      this.onStart = onStart;
      this.onCancel = onCancel;
   }

   @Override
   public Object invoke() {
      Timber.d("download failed");
      this.statusText.setText("0%");
      ArcProgressDrawable drawable = this.progressDrawable;
      drawable.progress = 0.0;
      // The drawable's progress field is written directly, so invalidateSelf is needed for the arc
      // to be redrawn.
      drawable.invalidateSelf();
      // INVISIBLE keeps the hint's space in the layout, so the other views do not move.
      this.hintText.setVisibility(View.INVISIBLE);
      this.actionButton.setVisibility(View.VISIBLE);
      this.actionButton.setText(R.string.retry);
      this.actionButton.setOnClickListener(new DownloadClickListener(this));
      return Unit.INSTANCE;
   }
}
