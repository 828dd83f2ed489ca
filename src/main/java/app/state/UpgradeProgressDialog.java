/*
 * Binds the non-cancelable downloading dialog and starts the apk download. It sets an arc progress
 * drawable as the background of the progress view and hides the install button. It then builds
 * three callbacks that share the same text views and drawable: one for progress, one for success
 * and one for failure. The failure callback also holds the other two. UpgradeHelper.startDownload
 * receives the upgrade and these three callbacks.
 */
package app.state;

import androidx.fragment.app.DialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.TextView;

import app.dialog.progress.ArcProgressDrawable;
import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.AppUpgradeInfo;

public final class UpgradeProgressDialog extends Lambda implements Function2 {
    public final UpgradeHelper owner;
    public final AppUpgradeInfo upgradeInfo;

    public UpgradeProgressDialog(UpgradeHelper upgradeHelper, AppUpgradeInfo appUpgradeInfo) {
        super(2);
        this.owner = upgradeHelper;
        this.upgradeInfo = appUpgradeInfo;
    }

    // Binds the downloading dialog and starts the apk download.
    @Override
    public Object invoke(Object viewArg, Object dialogArg) {
        View view = (View) viewArg;
        DialogFragment receiver = (DialogFragment) dialogArg;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(receiver, "dialog");
        // A back press or outside touch cannot close the dialog while the download runs.
        receiver.setCancelable(false);
        View findViewById = view.findViewById(R.id.v_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.v_progress)");
        // The three colors are resolved from the resources of the owner's context. The last
        // argument is 10 dp converted to pixels through the owner's graphicHelper.
        ArcProgressDrawable arcProgressDrawable = new ArcProgressDrawable(owner.context.getResources().getColor(R.color.bg_light_gray), owner.context.getResources().getColor(R.color.bg_btn_purple), owner.context.getResources().getColor(R.color.bg_light_gray), owner.graphicHelper.dpToPx(10.0f));
        findViewById.setBackground(arcProgressDrawable);
        View findViewById2 = view.findViewById(R.id.tv_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_progress)");
        TextView textView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_install);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_install)");
        TextView textView2 = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_hint);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_hint)");
        TextView textView3 = (TextView) findViewById4;
        // 8 is View.GONE, so the install button starts hidden.
        textView2.setVisibility(8);
        DownloadProgressAction downloadProgressAction = new DownloadProgressAction(textView, arcProgressDrawable, textView3, textView2);
        DownloadSuccessAction downloadSuccessAction = new DownloadSuccessAction(this, textView, arcProgressDrawable, textView3, textView2);
        // The failure callback receives the progress and success callbacks as well as the views.
        UpgradeHelper.startDownload(owner, upgradeInfo.getUpgrade(), downloadProgressAction, downloadSuccessAction, new DownloadFailedAction(this, textView, arcProgressDrawable, textView3, textView2, downloadProgressAction, downloadSuccessAction));
        return Unit.INSTANCE;
    }
}
