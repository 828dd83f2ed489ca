/*
 * Opens TransDetailFragment inside FragmentContainerActivity for the clicked add/remove record,
 * passing viewItem.record as a Parcelable under the key "record". The launching activity comes
 * from the owning LiquidityFragment via the holder's adapter, so a click after the fragment
 * detaches throws from requireActivity.
 */
package app.hilt.lp;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

import android.os.Bundle;
import android.view.View;


import app.trans.detail.TransDetailFragment;

import org.meltanor.wallet.activity.FragmentContainerActivity;

import kotlin.jvm.internal.Reflection;

public final class RecordClickListener implements View.OnClickListener {

   public final AddRemoveRecordAdapter.RecordViewHolder owner;

   public final AddRemoveRecordWithIcon item;

   public RecordClickListener(AddRemoveRecordAdapter.RecordViewHolder holder, AddRemoveRecordWithIcon record) {
      this.owner = holder;
      this.item = record;
   }

   @Override
   public final void onClick(View v) {
      FragmentContainerActivity.Launcher _launcher = FragmentContainerActivity.Companion;
      FragmentActivity _requireactivity = owner.adapter.owner.requireActivity();
      Intrinsics.checkNotNullExpressionValue(_requireactivity, "requireActivity()");
      Bundle args = new Bundle();
      args.putParcelable("record", item.viewItem.record);
      // The fragment to show is given as a Kotlin class reference that Reflection builds from the
      // Java class.
      _launcher.start(_requireactivity, Reflection.getOrCreateKotlinClass(TransDetailFragment.class), args);
   }
}
