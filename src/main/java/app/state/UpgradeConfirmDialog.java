package app.state;

import android.view.View;
import android.widget.TextView;

import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.AppUpgradeInfo;

/**
 * Holds what the confirm click needs: the settings repository to record the upgrade as shown, and
 * the fragment manager to open the download dialog.
 */
public final class UpgradeConfirmDialog extends r0.b0.c.m implements r0.b0.b.p {
    public final UpgradeHelper owner;
    public final AppUpgradeInfo upgradeInfo;
    public final SettingsRepository callbacks;
    public final d1.p.b.e0 fragmentManager;

    public UpgradeConfirmDialog(UpgradeHelper upgradeHelper, AppUpgradeInfo appUpgradeInfo, SettingsRepository settingsRepository, d1.p.b.e0 manager) {
        super(2);
        this.owner = upgradeHelper;
        this.upgradeInfo = appUpgradeInfo;
        this.callbacks = settingsRepository;
        this.fragmentManager = manager;
    }

    // Binds the upgrade dialog that offers only the confirm button.
    @Override
    public Object j(Object viewArg, Object dialogArg) {
        View view = (View) viewArg;
        d1.p.b.l receiver = (d1.p.b.l) dialogArg;
        r0.b0.c.l.e(view, "view");
        r0.b0.c.l.e(receiver, "dialog");
        receiver.D0(false);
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
        // 8 is View.GONE, so the cancel button takes no space and confirm is the only button left.
        textView3.setVisibility(8);
        textView.setText(upgradeInfo.getUpgrade().getTitle());
        textView2.setText(upgradeInfo.getUpgrade().getContent());
        // The listener keeps this binder and the dialog. It reads owner, upgradeInfo, callbacks
        // and fragmentManager from the binder only when clicked.
        textView4.setOnClickListener(new UpgradeDownloadClickListener(this, receiver));
        return r0.v.a;
    }
}
