package app.state;

import org.meltanor.wallet.utils.AppUpgradeInfo;

/**
 * 版本更新弹窗
 */
public interface UpgradeDialogLauncher {

    void showUpgradeDialog(d1.p.b.e0 fm, AppUpgradeInfo upgradeInfo, SettingsRepository settingsRepository);
}
