/*
 * Opens the transaction detail screen for one swap record when its row is tapped, by starting
 * FragmentContainerActivity with TransDetailFragment and the record as a parcelable argument.
 */
package app.exchange.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.trans.detail.TransDetailFragment;
import app.trans.view.SwapRecordViewItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.meltanor.wallet.activity.FragmentContainerActivity;

public final class ItemDetailClickListener implements View.OnClickListener {

    public ItemDetailClickListener(DepositWithdrawAdapter.DepositWithdrawHolder depositWithdrawHolder, SwapRecordViewItem item) {
        this.outer = depositWithdrawHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        FragmentContainerActivity.Launcher launcher = FragmentContainerActivity.Companion;
        // Reaches the activity through holder, adapter and fragment; requireActivity throws
        // IllegalStateException if the fragment is no longer attached.
        FragmentActivity activity = this.outer.adapter.outer.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        KClass detailClass = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        Bundle args = new Bundle();
        // The detail fragment has to read its record under this same "record" key.
        args.putParcelable("record", this.item.record);
        launcher.start(activity, detailClass, args);
    }

    public final DepositWithdrawAdapter.DepositWithdrawHolder outer;

    public final SwapRecordViewItem item;
}
