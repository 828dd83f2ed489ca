/*
 * Binds the layout of an upgrade prompt that the user may decline. Invoked with the inflated view
 * and its DialogFragment, it fills the title and content from the upgrade info and gives both the
 * cancel and confirm buttons an UpgradeClickListener. Unlike UpgradeConfirmDialog, it leaves the
 * dialog's cancelability untouched and keeps the cancel button visible. Its fields are public, and
 * the listeners receive this binder.
 */
package app.state;

import androidx.fragment.app.DialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.view.View;
import android.widget.TextView;

import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.AppUpgradeInfo;
import unnamed.UpgradeClickListener;

public final class UpgradeNoticeDialog extends Lambda implements Function2 {
    public final UpgradeHelper owner;
    public final AppUpgradeInfo upgradeInfo;
    public final SettingsRepository callbacks;

    public UpgradeNoticeDialog(UpgradeHelper upgradeHelper, AppUpgradeInfo appUpgradeInfo, SettingsRepository settingsRepository) {
        // Arity 2 matches the view and dialog arguments that invoke receives.
        super(2);
        this.owner = upgradeHelper;
        this.upgradeInfo = appUpgradeInfo;
        this.callbacks = settingsRepository;
    }

    // Binds the upgrade dialog with both cancel and confirm buttons.
    @Override
    public Object invoke(Object viewArg, Object dialogArg) {
        View view = (View) viewArg;
        DialogFragment receiver = (DialogFragment) dialogArg;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(receiver, "dialog");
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
        textView.setText(upgradeInfo.getUpgrade().getTitle());
        textView2.setText(upgradeInfo.getUpgrade().getContent());
        // The same listener class serves both buttons: 0 is passed for cancel and 1 for confirm,
        // together with this binder and the dialog.
        textView3.setOnClickListener(new UpgradeClickListener(0, this, receiver));
        textView4.setOnClickListener(new UpgradeClickListener(1, this, receiver));
        return Unit.INSTANCE;
    }
}
