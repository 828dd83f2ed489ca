/*
 * Shows download progress in the upgrade dialog. It updates the percentage text and the arc
 * drawable, makes the progress text visible and hides the retry view.
 */
package app.state;

import timber.log.Timber;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.dialog.progress.ArcProgressDrawable;
import app.home.list.NumberFormatKt;

public final class DownloadProgressAction extends Lambda implements Function1 {
   public final TextView percentText;
   public final ArcProgressDrawable progressDrawable;
   public final TextView progressText;
   public final TextView retryView;

   public DownloadProgressAction(TextView percentText, ArcProgressDrawable progressDrawable, TextView progressText, TextView retryView) {
      super(1);
      this.percentText = percentText;
      this.progressDrawable = progressDrawable;
      this.progressText = progressText;
      this.retryView = retryView;
   }

   @Override
   public Object invoke(Object value) {
      double progress = ((Number) value).doubleValue();
      // Values of 1.0 or more are ignored, leaving the completed state to other code. For 0.25 the
      // arc is set to 0.25 and the text shows that value formatted with one as its second
      // argument.
      if (progress < 1.0D) {
         Timber.d("downloading: " + progress);
         this.percentText.setText(NumberFormatKt.formatPercentage(progress, 1, false));
         ArcProgressDrawable drawable = this.progressDrawable;
         drawable.progress = progress;
         // Needed because the progress field is assigned directly and the drawable would not
         // redraw on its own.
         drawable.invalidateSelf();
         this.progressText.setVisibility(View.VISIBLE);
         // GONE removes the retry view from the layout while a download is running.
         this.retryView.setVisibility(View.GONE);
      }

      return Unit.INSTANCE;
   }
}
