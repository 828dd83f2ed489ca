package app.debug.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import org.meltanor.wallet.test.LogExportActivity;

public final class LogShareListener implements View.OnLongClickListener {
    public final LogItemDelegate.LogViewHolder adapter;
    public final LogExportActivity.LogInfo item;

    public LogShareListener(LogItemDelegate.LogViewHolder adapter, LogExportActivity.LogInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        Activity activity = adapter.delegate.owner.activity;
        Uri uri = null;
        try {
            File file = new File(item.path);
            // getUriForFile throws when the file lies outside the provider's configured paths, and
            // the catch then leaves uri null.
            uri = FileProvider.getUriForFile(activity, "org.meltanor.wallet.fileprovider", file);
        } catch (Throwable ignored) {
            // The share sheet is still shown, without an attachment.
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setType("text/*");
        activity.startActivity(Intent.createChooser(intent, item.name));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
