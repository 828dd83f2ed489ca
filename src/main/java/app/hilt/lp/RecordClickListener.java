package app.hilt.lp;

import android.os.Bundle;
import android.view.View;

import d1.p.b.s;

import app.trans.detail.TransDetailFragment;

import org.meltanor.wallet.activity.FragmentContainerActivity;

import r0.b0.c.a0;
import r0.b0.c.l;

/**
 * Opens TransDetailFragment for a record row. It passes viewItem.record as a Parcelable under
 * "record", and that key must match what the detail screen reads.
 */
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
      s _requireactivity = owner.adapter.owner.fragment.o0();
      l.d(_requireactivity, "requireActivity()");
      Bundle args = new Bundle();
      args.putParcelable("record", item.viewItem.record);
      _launcher.start(_requireactivity, a0.a(TransDetailFragment.class), args);
   }
}
