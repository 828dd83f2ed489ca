/*
 * Handles the confirm tap of the upgrade prompt. It first marks the upgrade as shown, then looks
 * for an already downloaded apk for the upgrade's version. If one exists, the install screen opens
 * with its path. Otherwise the prompt is dismissed and a downloading dialog, bound by
 * UpgradeProgressDialog, takes its place.
 */
package app.state;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import java.io.File;
import java.util.Objects;

import org.meltanor.wallet.R;
import org.meltanor.wallet.activity.ApkInstallActivity;
import org.meltanor.wallet.utils.AppUpgradeInfo;
import app.dialog.BaseDialogFragment;

public final class UpgradeDownloadClickListener implements View.OnClickListener {

    public final DialogFragment dialog;

    public final UpgradeConfirmDialog host;

    public UpgradeDownloadClickListener(UpgradeConfirmDialog upgradeConfirmDialog, DialogFragment dialog) {
        this.host = upgradeConfirmDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The upgrade is marked before the file check, so both branches record it.
        host.callbacks.markUpgradeShown(host.upgradeInfo);
        UpgradeConfirmDialog host2 = host;
        File apkFile = UpgradeHelper.getApkFile(host2.owner, host2.upgradeInfo.getUpgrade().getVersion());
        // Returning here skips dismiss, so the prompt stays open while the install activity
        // starts.
        if (apkFile.exists()) {
            ApkInstallActivity.Companion.start(host.owner.context, apkFile.getAbsolutePath());
            return;
        }
        this.dialog.dismiss();
        UpgradeConfirmDialog host3 = host;
        UpgradeHelper owner = host3.owner;
        FragmentManager fragmentManager = host3.fragmentManager;
        AppUpgradeInfo upgradeInfo = host3.upgradeInfo;
        // Throws NullPointerException before any dialog is built if the helper is null.
        Objects.requireNonNull(owner);
        // The downloading dialog is shown with no tag, on the manager held by the prompt binder.
        new BaseDialogFragment(R.layout.dialog_downloading, new UpgradeProgressDialog(owner, upgradeInfo)).show(fragmentManager, null);
    }
}
