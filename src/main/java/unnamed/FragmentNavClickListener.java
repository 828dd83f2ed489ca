/*
 * Handles clicks on AssetDetailFragment buttons, each of which opens a different screen inside
 * FragmentContainerActivity. The $id given at construction picks the target: 0 is
 * TransferL2Fragment, 1 is ReceivePaymentFragment, 2 is DepositWithdrawFragment and 3 is
 * ExchangeFragment. Each branch gets the host activity with requireActivity and turns the target
 * fragment class into a KClass. It builds an argument Bundle and hands all three to
 * FragmentContainerActivity.Companion.start.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.meltanor.wallet.activity.FragmentContainerActivity;

import app.asset.AssetDetailFragment;
import app.exchange.ui.ExchangeFragment;
import account.receive.ReceivePaymentFragment;
import app.depositwithdraw.coroutines.DepositWithdrawFragment;
import app.transaction.transfer.TransferL2Fragment;

public final class FragmentNavClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and never changes after construction, so each instance always
     * opens the same target.
     */
    public final int $id;
    /**
     * Held as Object and cast to AssetDetailFragment in every branch, so a receiver of another
     * type fails with ClassCastException on click.
     */
    public final Object receiver;

    public FragmentNavClickListener(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        // Shared default for token_id. Only the non-null-arguments path reassigns it, so a
        // fragment without arguments sends 0.
        int i = 0;
        switch (this.$id) {
            case 0:
                FragmentContainerActivity.Companion companion = FragmentContainerActivity.Companion;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                FragmentActivity requireActivity = ((AssetDetailFragment) this.receiver).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(TransferL2Fragment.class);
                Bundle bundle = new Bundle();
                Bundle arguments = ((AssetDetailFragment) this.receiver).getArguments();
                if (arguments != null) {
                    // Forwards the fragment's own token_id to the next screen. A missing key also
                    // yields 0, so arguments without token_id send token_id 0.
                    i = arguments.getInt("token_id", 0);
                }
                bundle.putInt("token_id", i);
                companion.start(requireActivity, orCreateKotlinClass, bundle);
                return;
            case 1:
                FragmentContainerActivity.Companion companion2 = FragmentContainerActivity.Companion;
                FragmentActivity requireActivity2 = ((AssetDetailFragment) this.receiver).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                KClass orCreateKotlinClass2 = Reflection.getOrCreateKotlinClass(ReceivePaymentFragment.class);
                Bundle bundle2 = new Bundle();
                // In this branch layer 2 is the only argument, and no token_id is forwarded.
                bundle2.putInt("layer", 2);
                companion2.start(requireActivity2, orCreateKotlinClass2, bundle2);
                return;
            case 2:
                FragmentContainerActivity.Companion companion3 = FragmentContainerActivity.Companion;
                FragmentActivity requireActivity3 = ((AssetDetailFragment) this.receiver).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                KClass orCreateKotlinClass3 = Reflection.getOrCreateKotlinClass(DepositWithdrawFragment.class);
                Bundle bundle3 = new Bundle();
                Bundle arguments2 = ((AssetDetailFragment) this.receiver).getArguments();
                if (arguments2 != null) {
                    i = arguments2.getInt("token_id", 0);
                }
                bundle3.putInt("token_id", i);
                // Unlike case 0, this screen gets both the forwarded token_id and layer 2.
                bundle3.putInt("layer", 2);
                companion3.start(requireActivity3, orCreateKotlinClass3, bundle3);
                return;
            case 3:
                FragmentContainerActivity.Companion companion4 = FragmentContainerActivity.Companion;
                FragmentActivity requireActivity4 = ((AssetDetailFragment) this.receiver).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                // Exchange starts with no arguments.
                companion4.start(requireActivity4, Reflection.getOrCreateKotlinClass(ExchangeFragment.class), (Bundle) null);
                return;
            default:
                // Any id outside 0 to 3 throws a NullPointerException from throw null.
                throw null;
        }
    }
}
