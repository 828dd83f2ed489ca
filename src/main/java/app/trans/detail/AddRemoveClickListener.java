/*
 * Click handler for one add/remove row. It opens TransDetailFragment inside
 * FragmentContainerActivity and hands over that row's record in a Bundle.
 */
package app.trans.detail;

import android.os.Bundle;
import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;

import app.hilt.lp.AddRemoveRecordWithIcon;
import kotlin.jvm.internal.Reflection;

public final class AddRemoveClickListener implements View.OnClickListener {

    /**
     * Creates an instance of {@link AddRemoveClickListener}.
     */
    public AddRemoveClickListener(
            AddRemoveViewHolder viewHolder,
            AddRemoveRecordWithIcon item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FragmentContainerActivity.Launcher launcher = FragmentContainerActivity.Companion;
        // requireActivity throws IllegalStateException if the owning fragment is no longer
        // attached when the click arrives.
        androidx.fragment.app.FragmentActivity activity = viewHolder.delegate.owner.this$0.requireActivity();
        kotlin.reflect.KClass targetFragment = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        Bundle data = new Bundle();
        // Only the nested record is passed, not the whole row item with its icons and colour id.
        // putParcelable requires that record to be Parcelable.
        data.putParcelable("record", item.viewItem.record);

        launcher.start(activity, targetFragment, data);
    }

    public final AddRemoveViewHolder viewHolder;
    public final AddRemoveRecordWithIcon item;
}
