/*
 * Coordinates the app upgrade: it picks which upgrade dialog to show, starts downloads and names
 * the downloaded APK files. startDownload links two coroutines on a main scope through one shared
 * flow. One is a progress consumer on the main dispatcher; the other is an ApkDownloadJob on IO
 * that writes to the flow. The HTTP client is built lazily and shared by every download started
 * through the same helper. getApkFile fixes the final path that the download job renames its
 * partial file to.
 */
package app.state;

import androidx.fragment.app.FragmentManager;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import android.content.Context;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.AppUpgradeInfo;
import org.meltanor.wallet.utils.UpgradeData;

import app.dialog.BaseDialogFragment;


public final class UpgradeHelper implements UpgradeDialogLauncher {
   public final Context context;
   public final DensityConverter graphicHelper;
   /**
    * Built by HttpClientFactory on the first getValue, which happens inside ApkDownloadJob on the
    * IO dispatcher.
    */
   public final Lazy httpClient;

   // Progress values go through a flow that keeps only the latest one; the download runs in its own coroutine.
   public static final void startDownload(UpgradeHelper helper, UpgradeData upgradeData, Function1 onProgress, Function1 onDownloaded, Function0 onFailed) {
      // Replay 1 with DROP_OLDEST means tryEmit in the download job succeeds without suspending,
      // and a collector that starts late still sees the latest value.
      MutableSharedFlow progressChannel = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
      BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, completion) -> new DownloadForeground(progressChannel, onProgress).run(completion));
      // onDownloaded fills the job's onProgress slot and onFailed fills its onFinished slot, so
      // the success callback gets the APK File and the failure callback gets no arguments.
      BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ApkDownloadJob(helper, upgradeData, progressChannel, onDownloaded, onFailed, null));
   }

   public static final File getApkFile(UpgradeHelper helper, String version) {
      File filesDir = new File(helper.context.getFilesDir(), "files");
      File apkDir = new File(filesDir, "apks");
      if (!apkDir.exists()) {
         apkDir.mkdirs();
      }

      // For version 1.2.0 this gives <filesDir>/files/apks/<app name>-1.2.0.apk; the directory is
      // created first if absent.
      return new File(apkDir, helper.context.getString(R.string.app_name) + "-" + version + ".apk");
   }

   @Override
   public void showUpgradeDialog(FragmentManager fm, AppUpgradeInfo info, SettingsRepository appStateHelper) {
      // A non-forced upgrade uses UpgradeNoticeDialog, and a forced one uses UpgradeConfirmDialog,
      // which also receives the fragment manager; both use the same layout and are shown without a
      // tag.
      if (!info.getUpgrade().getForce()) {
         (new BaseDialogFragment(R.layout.dialog_apk_upgrade, new UpgradeNoticeDialog(this, info, appStateHelper))).show(fm, null);
      } else {
         (new BaseDialogFragment(R.layout.dialog_apk_upgrade, new UpgradeConfirmDialog(this, info, appStateHelper, fm))).show(fm, null);
      }

   }

   public UpgradeHelper(Context context, DensityConverter graphicHelper) {
      this.context = context;
      this.graphicHelper = graphicHelper;
      // Passing the factory to lazy defers building the OkHttpClient until the first download.
      this.httpClient = LazyKt.lazy(HttpClientFactory.INSTANCE);
   }
}
