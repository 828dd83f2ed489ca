/*
 * Handles the two buttons of the UpgradeNoticeDialog held in target. Both record the upgrade as
 * shown through its callbacks and dismiss the DialogFragment held in dialog. Kind 1 also enqueues
 * a one-time ApkUpdateWorker job whose input data carries the download URL and version. The job is
 * registered with WorkManager as unique work named by the version.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.state.UpgradeHelper;
import app.state.UpgradeNoticeDialog;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import kotlin.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.meltanor.wallet.utils.UpgradeData;
import org.meltanor.wallet.worker.ApkUpdateWorker;

public final class UpgradeClickListener implements View.OnClickListener {
    public final Object target;
    public final Object dialog;
    /**
     * Any value other than 0 or 1 makes onClick throw a NullPointerException.
     */
    public final int kind;

    @Override
    public final void onClick(final View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                throw null;
            }
            UpgradeNoticeDialog noticeDialog = (UpgradeNoticeDialog) this.target;
            // The upgrade is marked shown and the dialog dismissed before the work request is
            // built, so both happen even if enqueueing later throws.
            noticeDialog.callbacks.markUpgradeShown(noticeDialog.upgradeInfo);
            ((DialogFragment) this.dialog).dismiss();
            UpgradeNoticeDialog upgradeDialog = (UpgradeNoticeDialog) this.target;
            final UpgradeHelper owner = upgradeDialog.owner;
            final UpgradeData upgrade = upgradeDialog.upgradeInfo.getUpgrade();
            Objects.requireNonNull(owner);
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ApkUpdateWorker.class);
            final Pair[] array = new Pair[2];
            String download = upgrade.getDownload();
            // The keys param_key_apk_url and param_apk_version carry the download URL and version
            // into the worker's input Data.
            array[0] = new Pair<>("param_key_apk_url", download);
            String version = upgrade.getVersion();
            array[1] = new Pair<>("param_apk_version", version);
            Data.Builder dataBuilder = new Data.Builder();
            for (int i = 0; i < 2; ++i) {
                final Pair pair = array[i];
                dataBuilder.put((String) pair.getFirst(), pair.getSecond());
            }
            Data inputData = dataBuilder.build();
            Intrinsics.checkNotNullExpressionValue(inputData, "dataBuilder.build()");
            requestBuilder.setInputData(inputData);
            WorkRequest request = requestBuilder.build();
            Intrinsics.checkNotNullExpressionValue(request, "OneTimeWorkRequestBuilde\u2026      )\n        }.build()");
            OneTimeWorkRequest workRequest = (OneTimeWorkRequest) request;
            WorkManager workManager = WorkManager.getInstance(owner.context);
            final String version2 = upgrade.getVersion();
            // With KEEP and the version as the unique name, a repeat tap for the same version
            // keeps the existing unfinished job instead of starting a second download.
            final ExistingWorkPolicy keep = ExistingWorkPolicy.KEEP;
            Objects.requireNonNull(workManager);
            List list = Collections.singletonList(workRequest);
            // The list built just above holds exactly one request, so this guard does not fire on
            // this path.
            if (list.isEmpty()) {
                throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
            }
            WorkContinuation continuation = workManager.beginUniqueWork(version2, keep, list);
            Intrinsics.checkNotNullExpressionValue(continuation, "WorkManager.getInstance(\u2026    workRequest\n        )");
            continuation.enqueue();
            return;
        }
        UpgradeNoticeDialog noticeDialog = (UpgradeNoticeDialog) this.target;
        noticeDialog.callbacks.markUpgradeShown(noticeDialog.upgradeInfo);
        ((DialogFragment) this.dialog).dismiss();
    }

    public UpgradeClickListener(int i, Object o1, Object o2) {
        kind = i;
        target = o1;
        dialog = o2;
    }
}
