package app.state;

import android.view.View;
import android.widget.TextView;

import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.AppUpgradeInfo;
import unnamed.UpgradeClickListener;

/**
 * Binder for the upgrade dialog with both buttons. Unlike UpgradeConfirmDialog, it keeps no
 * fragment manager and does not call D0 on the dialog.
 */
public final class UpgradeNoticeDialog extends r0.b0.c.m implements r0.b0.b.p {
    public final UpgradeHelper owner;
    public final AppUpgradeInfo upgradeInfo;
    public final SettingsRepository callbacks;

    public UpgradeNoticeDialog(UpgradeHelper upgradeHelper, AppUpgradeInfo appUpgradeInfo, SettingsRepository settingsRepository) {
        super(2);
        this.owner = upgradeHelper;
        this.upgradeInfo = appUpgradeInfo;
        this.callbacks = settingsRepository;
    }

    // Binds the upgrade dialog with both cancel and confirm buttons.
    @Override
    public Object j(Object viewArg, Object dialogArg) {
        View view = (View) viewArg;
        d1.p.b.l receiver = (d1.p.b.l) dialogArg;
        r0.b0.c.l.e(view, "view");
        r0.b0.c.l.e(receiver, "dialog");
        View findViewById = view.findViewById(R.id.tv_title);
        r0.b0.c.l.d(findViewById, "view.findViewById(R.id.tv_title)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_content);
        r0.b0.c.l.d(findViewById2, "view.findViewById(R.id.tv_content)");
        TextView textView2 = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_cancel);
        r0.b0.c.l.d(findViewById3, "view.findViewById(R.id.tv_cancel)");
        TextView textView3 = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_confirm);
        r0.b0.c.l.d(findViewById4, "view.findViewById(R.id.tv_confirm)");
        TextView textView4 = (TextView) findViewById4;
        textView.setText(upgradeInfo.getUpgrade().getTitle());
        textView2.setText(upgradeInfo.getUpgrade().getContent());
        // Both buttons use UpgradeClickListener and differ only in the first argument: 0 on
        // cancel, 1 on confirm.
        textView3.setOnClickListener(new UpgradeClickListener(0, this, receiver));
        textView4.setOnClickListener(new UpgradeClickListener(1, this, receiver));
        return r0.v.a;
    }
}
