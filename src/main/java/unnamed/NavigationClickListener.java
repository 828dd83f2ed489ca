/*
 * Starts one of three screens from the layer 1 asset detail through FragmentContainerActivity,
 * picking the target by kind. Each branch takes the host activity from AssetL1DetailFragment,
 * names the fragment class as a Kotlin class reference and fills a new Bundle. The transfer and
 * deposit/withdraw screens copy token_id from the detail fragment's own arguments. The receive and
 * deposit/withdraw screens add layer set to 1.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.asset.AssetL1DetailFragment;
import account.receive.ReceivePaymentFragment;
import app.depositwithdraw.coroutines.DepositWithdrawFragment;
import app.transaction.transfer.TransferL1Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.meltanor.wallet.activity.FragmentContainerActivity;

// Opens transfer (kind 0), receive (kind 1) or deposit/withdraw (kind 2) for the layer 1 asset.
public final class NavigationClickListener implements View.OnClickListener {

    /**
     * Out-of-range kinds throw NullPointerException on click.
     */
    public final int kind;
    /**
     * Every branch casts this to AssetL1DetailFragment.
     */
    public final Object owner;

    public NavigationClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                FragmentContainerActivity.Launcher launcher = FragmentContainerActivity.Companion;
                FragmentActivity requireActivity = ((AssetL1DetailFragment) owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(TransferL1Fragment.class);
                Bundle bundle = new Bundle();
                Bundle arguments = ((AssetL1DetailFragment) owner).getArguments();
                // Missing arguments and a missing token_id both become 0. For example, a detail
                // fragment created without a bundle passes token_id 0.
                bundle.putInt("token_id", arguments != null ? arguments.getInt("token_id", 0) : 0);
                launcher.start(requireActivity, orCreateKotlinClass, bundle);
                return;
            }
            case 1: {
                FragmentContainerActivity.Launcher launcher2 = FragmentContainerActivity.Companion;
                FragmentActivity requireActivity2 = ((AssetL1DetailFragment) owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                KClass orCreateKotlinClass2 = Reflection.getOrCreateKotlinClass(ReceivePaymentFragment.class);
                Bundle bundle2 = new Bundle();
                // Receive gets only the layer and no token_id.
                bundle2.putInt("layer", 1);
                launcher2.start(requireActivity2, orCreateKotlinClass2, bundle2);
                return;
            }
            case 2: {
                FragmentContainerActivity.Launcher launcher3 = FragmentContainerActivity.Companion;
                FragmentActivity requireActivity3 = ((AssetL1DetailFragment) owner).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                KClass orCreateKotlinClass3 = Reflection.getOrCreateKotlinClass(DepositWithdrawFragment.class);
                Bundle bundle3 = new Bundle();
                Bundle arguments2 = ((AssetL1DetailFragment) owner).getArguments();
                // Uses the same fallback to 0 as the transfer branch, plus layer 1 as in receive.
                bundle3.putInt("token_id", arguments2 != null ? arguments2.getInt("token_id", 0) : 0);
                bundle3.putInt("layer", 1);
                launcher3.start(requireActivity3, orCreateKotlinClass3, bundle3);
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
