/*
 * Launches a liquidity screen for the pair behind a clicked row of the LP operation list. The view
 * holder leads to its adapter, whose owner supplies the activity, and the row item supplies the
 * pair id. Kind 0 delegates to AddLiquidityFragment's launcher. Kind 1 builds the remove liquidity
 * start inline through FragmentContainerActivity with a pair_id argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.hilt.lp.LPOperationAdapter;
import app.hilt.lp.LPOperationViewItem;
import app.liquidity.remove.AddLiquidityFragment;
import app.liquidity.remove.RemoveLiquidityFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.meltanor.wallet.activity.FragmentContainerActivity;

// Opens add liquidity (kind 0) or remove liquidity (kind 1) for the clicked pair.
public final class ItemClickListener implements View.OnClickListener {

    /**
     * 0 opens add liquidity and 1 opens remove liquidity. Other values throw NullPointerException.
     */
    public final int kind;
    /**
     * Cast to LPOperationAdapter.OperationViewHolder in both branches, and item to
     * LPOperationViewItem.
     */
    public final Object host;
    public final Object item;

    /**
     * host must be an OperationViewHolder and item an LPOperationViewItem.
     */
    public ItemClickListener(int kind, Object host, Object item) {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                AddLiquidityFragment.Companion launcher = AddLiquidityFragment.Companion;
                LPOperationAdapter lPOperationAdapter = ((LPOperationAdapter.OperationViewHolder) host).adapter;
                FragmentActivity requireActivity = lPOperationAdapter.owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                launcher.launch(requireActivity, ((LPOperationViewItem) item).id);
                return;
            }
            case 1: {
                RemoveLiquidityFragment.Companion companion = RemoveLiquidityFragment.Companion;
                LPOperationAdapter lPOperationAdapter2 = ((LPOperationAdapter.OperationViewHolder) host).adapter;
                FragmentActivity requireActivity2 = lPOperationAdapter2.owner.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                Number pairId = ((LPOperationViewItem) item).id;
                Objects.requireNonNull(companion);
                Intrinsics.checkNotNullParameter(requireActivity2, "activity");
                FragmentContainerActivity.Launcher containerLauncher = FragmentContainerActivity.Companion;
                // The remove screen is started through the generic container, with its KClass and
                // the bundle below as arguments.
                KClass fragmentClass = Reflection.getOrCreateKotlinClass(RemoveLiquidityFragment.class);
                Bundle bundle = new Bundle();
                // A null id leaves pair_id out of the bundle entirely rather than storing a
                // default. intValue narrows any Number type; for example, a Long id of 7 becomes
                // 7.
                if (pairId != null) {
                    bundle.putInt("pair_id", pairId.intValue());
                }
                containerLauncher.start(requireActivity2, fragmentClass, bundle);
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
