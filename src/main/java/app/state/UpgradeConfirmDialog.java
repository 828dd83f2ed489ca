/*
 * Binds the layout of a non-cancelable upgrade prompt. Invoked with the inflated view and its
 * DialogFragment, it fills the title and content from the upgrade info, hides the cancel button
 * and wires the confirm button to an UpgradeDownloadClickListener. The fields are public because
 * that listener reads them back: callbacks to mark the upgrade as shown, owner and upgradeInfo to
 * find or download the apk, and fragmentManager to show the downloading dialog. The class is a
 * two-argument function, the form in which BaseDialogFragment receives its binding code.
 */
package app.state;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.TextView;

import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.AppUpgradeInfo;

public final class UpgradeConfirmDialog extends Lambda implements Function2 {
    public final UpgradeHelper owner;
    public final AppUpgradeInfo upgradeInfo;
    public final SettingsRepository callbacks;
    public final FragmentManager fragmentManager;

    public UpgradeConfirmDialog(UpgradeHelper upgradeHelper, AppUpgradeInfo appUpgradeInfo, SettingsRepository settingsRepository, FragmentManager manager) {
        // Arity 2 matches the view and dialog arguments that invoke receives.
        super(2);
        this.owner = upgradeHelper;
        this.upgradeInfo = appUpgradeInfo;
        this.callbacks = settingsRepository;
        this.fragmentManager = manager;
    }

    // Binds the upgrade dialog that offers only the confirm button.
    @Override
    public Object invoke(Object viewArg, Object dialogArg) {
        View view = (View) viewArg;
        DialogFragment receiver = (DialogFragment) dialogArg;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(receiver, "dialog");
        // Back presses and outside touches cannot dismiss the dialog, so with cancel hidden the
        // only way out is the confirm button.
        receiver.setCancelable(false);
        // Each view is looked up by id and cast to TextView; the not-null checks throw at once if
        // the layout lacks any of the four ids.
        View findViewById = view.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_title)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_content)");
        TextView textView2 = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_cancel)");
        TextView textView3 = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_confirm)");
        TextView textView4 = (TextView) findViewById4;
        // 8 is View.GONE, so the cancel button is hidden and takes no space.
        textView3.setVisibility(8);
        textView.setText(upgradeInfo.getUpgrade().getTitle());
        textView2.setText(upgradeInfo.getUpgrade().getContent());
        // The listener receives this binder and the dialog, so it can dismiss the dialog and reach
        // the fields above.
        textView4.setOnClickListener(new UpgradeDownloadClickListener(this, receiver));
        return Unit.INSTANCE;
    }
}
