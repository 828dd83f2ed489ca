/*
 * Handles clicks on RemoveLiquidityFragment's slippage button and removal-percent controls, picked
 * by $id. Id 0 shows a mask view and opens the slippage dialog at the current slippage. Ids 1 to 6
 * keep three things in step: the percentage label, the seek bar and the view model's percent. The
 * view model's percent is stored as a fraction from 0 to 1. Any other id throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

import app.liquidity.remove.RemoveLiquidityFragment;
import app.zalrarel.SlippageDialog;
import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel;

public final class PercentClickListener implements View.OnClickListener {
    public final int $id;
    public final Object receiver;

    public PercentClickListener(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            case 0:
                ((RemoveLiquidityFragment) this.receiver).getVMask().setVisibility(0);
                // The mask is made visible (0 is View.VISIBLE) just before the dialog opens. The
                // dialog is anchored to rootView and starts from the fragment's current slippage
                // value.
                SlippageDialog slippageDialog = ((RemoveLiquidityFragment) this.receiver).getSlippagePromptHelper();
                View rootView = ((RemoveLiquidityFragment) this.receiver).rootView;
                // Throws a NullPointerException before the dialog is shown if the fragment has no
                // root view yet.
                Intrinsics.checkNotNull(rootView);
                slippageDialog.show(rootView, ((RemoveLiquidityFragment) this.receiver).slippage);
                return;
            // The seek bar counts hundredths of a percent, so 25% is progress 2500 and the full
            // range is 10000. The view model gets the plain fraction 0.25.
            case 1:
                ((RemoveLiquidityFragment) this.receiver).getTvPercentage().setText("25%");
                ((RemoveLiquidityFragment) this.receiver).getSbPercentage().setProgress(2500);
                ((RemoveLiquidityFragment) this.receiver).getViewModel().setPercent(new BigDecimal(String.valueOf(0.25d)));
                return;
            // String.valueOf(0.5) is "0.5", so the BigDecimal is 0.5 with scale 1. Full removal
            // further down uses BigDecimal.valueOf(1L), which is 1 with scale 0.
            case 2:
                ((RemoveLiquidityFragment) this.receiver).getTvPercentage().setText("50%");
                ((RemoveLiquidityFragment) this.receiver).getSbPercentage().setProgress(5000);
                ((RemoveLiquidityFragment) this.receiver).getViewModel().setPercent(new BigDecimal(String.valueOf(0.5d)));
                return;
            case 3:
                ((RemoveLiquidityFragment) this.receiver).getTvPercentage().setText("75%");
                ((RemoveLiquidityFragment) this.receiver).getSbPercentage().setProgress(7500);
                ((RemoveLiquidityFragment) this.receiver).getViewModel().setPercent(new BigDecimal(String.valueOf(0.75d)));
                return;
            // Ids 4, 5 and 6 run these same steps, so any of them selects 100%, progress 10000 and
            // a percent of exactly 1.
            case 4:
                ((RemoveLiquidityFragment) this.receiver).getTvPercentage().setText("100%");
                ((RemoveLiquidityFragment) this.receiver).getSbPercentage().setProgress(10000);
                RemoveLiquidityViewModel viewModel = ((RemoveLiquidityFragment) this.receiver).getViewModel();
                BigDecimal valueOf = BigDecimal.valueOf(1L);
                Intrinsics.checkNotNullExpressionValue(valueOf, "BigDecimal.valueOf(this.toLong())");
                viewModel.setPercent(valueOf);
                return;
            case 5:
                ((RemoveLiquidityFragment) this.receiver).getTvPercentage().setText("100%");
                ((RemoveLiquidityFragment) this.receiver).getSbPercentage().setProgress(10000);
                RemoveLiquidityViewModel viewModel2 = ((RemoveLiquidityFragment) this.receiver).getViewModel();
                BigDecimal valueOf2 = BigDecimal.valueOf(1L);
                Intrinsics.checkNotNullExpressionValue(valueOf2, "BigDecimal.valueOf(this.toLong())");
                viewModel2.setPercent(valueOf2);
                return;
            case 6:
                ((RemoveLiquidityFragment) this.receiver).getTvPercentage().setText("100%");
                ((RemoveLiquidityFragment) this.receiver).getSbPercentage().setProgress(10000);
                RemoveLiquidityViewModel viewModel3 = ((RemoveLiquidityFragment) this.receiver).getViewModel();
                BigDecimal valueOf3 = BigDecimal.valueOf(1L);
                Intrinsics.checkNotNullExpressionValue(valueOf3, "BigDecimal.valueOf(this.toLong())");
                viewModel3.setPercent(valueOf3);
                return;
            default:
                throw null;
        }
    }
}
