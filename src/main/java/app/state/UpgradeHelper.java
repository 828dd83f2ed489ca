package app.state;

import android.content.Context;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.meltanor.wallet.R;
import org.meltanor.wallet.utils.AppUpgradeInfo;
import org.meltanor.wallet.utils.UpgradeData;

import app.dialog.BaseDialogFragment;

import z0.a.n0;

public final class UpgradeHelper implements UpgradeDialogLauncher {
   public final Context context;
   public final DensityConverter graphicHelper;
   public final Lazy httpClient;

   // Progress values go through a flow that keeps only the latest one; the download runs in its own coroutine.
   public static final void startDownload(UpgradeHelper helper, UpgradeData upgradeData, Function1 onProgress, Function1 onDownloaded, Function0 onFailed) {
      z0.a.c2.t progressChannel = z0.a.c2.x.a(1, 0, z0.a.b2.h.DROP_OLDEST);
      r0.a.a.a.w0.m.n1.c.o1(r0.a.a.a.w0.m.n1.c.p(), z0.a.a.m.b, null, new DownloadProgressCollector(progressChannel, onProgress, null), 2, null);
      r0.a.a.a.w0.m.n1.c.o1(r0.a.a.a.w0.m.n1.c.p(), n0.b_4, null, new ApkDownloadJob(helper, upgradeData, progressChannel, onDownloaded, onFailed, null), 2, null);
   }

   public static final File getApkFile(UpgradeHelper helper, String version) {
      File filesDir = new File(helper.context.getFilesDir(), "files");
      File apkDir = new File(filesDir, "apks");
      if (!apkDir.exists()) {
         apkDir.mkdirs();
      }

      return new File(apkDir, helper.context.getString(R.string.app_name) + "-" + version + ".apk");
   }

   @Override
   public void showUpgradeDialog(d1.p.b.e0 fm, AppUpgradeInfo info, SettingsRepository appStateHelper) {
      if (!info.getUpgrade().getForce()) {
         (new BaseDialogFragment(R.layout.dialog_apk_upgrade, new UpgradeNoticeDialog(this, info, appStateHelper))).F0(fm, null);
      } else {
         (new BaseDialogFragment(R.layout.dialog_apk_upgrade, new UpgradeConfirmDialog(this, info, appStateHelper, fm))).F0(fm, null);
      }

   }

   public UpgradeHelper(Context context, DensityConverter graphicHelper) {
      this.context = context;
      this.graphicHelper = graphicHelper;
      this.httpClient = e1.f.a.n.h2(HttpClientFactory.INSTANCE);
   }
}
