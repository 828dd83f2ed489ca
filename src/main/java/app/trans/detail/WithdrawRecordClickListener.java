/*
 * Opens TransDetailFragment inside FragmentContainerActivity for a tapped SwapRecordViewItem,
 * passing its record in the launch Bundle. Unlike the deposit listener, it has no web-page branch.
 */
package app.trans.detail;

import android.os.Bundle;
import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

import app.trans.view.SwapRecordViewItem;
import kotlin.jvm.internal.Reflection;

public final class WithdrawRecordClickListener implements View.OnClickListener {
    /**
     * Creates an instance of {@link WithdrawRecordClickListener}.
     */
    public WithdrawRecordClickListener(
            WithdrawViewHolder viewHolder,
            SwapRecordViewItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FragmentContainerActivity.Launcher launcher = FragmentContainerActivity.Companion;
        // requireActivity throws IllegalStateException if the fragment is detached when the click
        // is handled.
        androidx.fragment.app.FragmentActivity activity = viewHolder.delegate.owner.this$0.requireActivity();
        kotlin.reflect.KClass targetFragment = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        Bundle data = new Bundle();
        // Only the record goes into the Bundle, not the row's display strings, and putParcelable
        // requires it to be Parcelable.
        data.putParcelable("record", item.record);

        launcher.start(activity, targetFragment, data);

    }

    public final WithdrawViewHolder viewHolder;
    public final SwapRecordViewItem item;
}
