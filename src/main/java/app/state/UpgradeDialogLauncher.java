/*
 * Declares how the upgrade dialog is shown through a fragment manager, with a default method that
 * forwards to it.
 */
package app.state;

import androidx.fragment.app.FragmentManager;
import org.meltanor.wallet.utils.AppUpgradeInfo;

/**
 * 版本更新弹窗
 */
public interface UpgradeDialogLauncher {

    void showUpgradeDialog(FragmentManager fm, AppUpgradeInfo upgradeInfo, SettingsRepository settingsRepository);

    /**
     * Forwards its arguments unchanged, so implementers only supply showUpgradeDialog.
     */
    default void show(FragmentManager fm, AppUpgradeInfo upgradeInfo, SettingsRepository settingsRepository) {
        showUpgradeDialog(fm, upgradeInfo, settingsRepository);
    }
}
