package app.state;

import androidx.lifecycle.LiveData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.meltanor.wallet.utils.AppSettings;
import org.meltanor.wallet.utils.AppUpgradeInfo;
import org.meltanor.wallet.utils.DefaultTransConf;

/**
 * 储存用户配置
 */
public interface SettingsRepository {

    Object saveTransConf(DefaultTransConf transConf, Continuation<? super Unit> callback);

    Object loadTransConf(Continuation<? super DefaultTransConf> callback);

    z0.a.c2.b<Boolean> observeUpgradeFlag();

    Object saveSettings(AppSettings settings, Continuation<? super Unit> callback);

    Object clearSettings(Continuation<? super Unit> callback);

    LiveData<Boolean> getUpgradeFlag();

    void setUpgradeFlag(boolean flag);

    z0.a.c2.b<Boolean> observeDownloading();

    void refresh();

    z0.a.c2.b<AppSettings> observeSettings();

    boolean shouldShowUpgrade(AppUpgradeInfo upgradeInfo);

    void markUpgradeShown(AppUpgradeInfo upgradeInfo);

    void clear();

    void reset();

}
