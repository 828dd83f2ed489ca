package unnamed;

import android.view.View;

import app.state.UpgradeHelper;
import app.state.UpgradeNoticeDialog;

import d1.f0.f_2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.meltanor.wallet.utils.UpgradeData;
import org.meltanor.wallet.worker.ApkUpdateWorker;

/**
 * Both kinds pass the upgrade info to the callbacks and close the dialog. Kind 1 also queues a
 * one-time ApkUpdateWorker. Any other kind throws.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final Object target;
    public final Object dialog;
    public final int kind;

    @Override
    public final void onClick(final View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                throw null;
            }
            UpgradeNoticeDialog noticeDialog = (UpgradeNoticeDialog) this.target;
            noticeDialog.callbacks.l(noticeDialog.upgradeInfo);
            ((d1.p.b.l) this.dialog).A0(false, false);
            UpgradeNoticeDialog upgradeDialog = (UpgradeNoticeDialog) this.target;
            final UpgradeHelper owner = upgradeDialog.owner;
            final UpgradeData upgrade = upgradeDialog.upgradeInfo.getUpgrade();
            Objects.requireNonNull(owner);
            // The worker receives the download URL and the version as input data under these two
            // keys.
            d1.f0.s.a requestBuilder = new d1.f0.m.a(ApkUpdateWorker.class);
            final r0.j[] array = new r0.j[2];
            String download = upgrade.getDownload();
            array[0] = new r0.j<>("param_key_apk_url", download);
            String version = upgrade.getVersion();
            array[1] = new r0.j<>("param_apk_version", version);
            d1.f0.e.a dataBuilder = new d1.f0.e.a();
            // The bound of 2 must match the array length above.
            for (int i = 0; i < 2; ++i) {
                final r0.j pair = array[i];
                dataBuilder.b((String) pair.W, pair.X);
            }
            d1.f0.e inputData = dataBuilder.a();
            r0.b0.c.l.d(inputData, "dataBuilder.build()");
            requestBuilder.b.e_3 = inputData;
            d1.f0.s request = requestBuilder.a();
            r0.b0.c.l.d(request, "OneTimeWorkRequestBuilde\u2026      )\n        }.build()");
            d1.f0.m workRequest = (d1.f0.m) request;
            d1.f0.v.l workManager = d1.f0.v.l.a(owner.appContext);
            // The unique work name is the version, used with KEEP. A repeat press for the same
            // version while that work still exists does not queue a second download.
            final String version2 = upgrade.getVersion();
            final f_2 keep = f_2.KEEP;
            Objects.requireNonNull(workManager);
            List list = Collections.singletonList(workRequest);
            // A singleton list is never empty, so this throw cannot happen on this path.
            if (list.isEmpty()) {
                throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
            }
            d1.f0.v.g continuation = new d1.f0.v.g(workManager, version2, keep, list, null);
            r0.b0.c.l.d(continuation, "WorkManager.getInstance(\u2026    workRequest\n        )");
            continuation.a();
            return;
        }
        UpgradeNoticeDialog noticeDialog = (UpgradeNoticeDialog) this.target;
        noticeDialog.callbacks.l(noticeDialog.upgradeInfo);
        ((d1.p.b.l) this.dialog).A0(false, false);
    }

    public UpgradeClickListener(int i, Object o1, Object o2) {
        kind = i;
        target = o1;
        dialog = o2;
    }
}
