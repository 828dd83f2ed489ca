/*
 * Handles pull-to-refresh on the swap screen by asking the view model to reload pairs with both
 * flags true. It then sets the sell percentage bar to 0 and its label to "0%", so a percentage
 * picked before the reload is not left showing.
 */
package app.exchange.ui;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class SwapRefreshListener implements OnRefreshListener {

    public SwapRefreshListener(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ExchangeFragment exchangeFragment = fragment;
        exchangeFragment.getViewModel().loadPairs(true, true);
        ExchangeFragment.getSellPercentageBar(this.fragment).setProgress(0);
        ExchangeFragment.getPercentageText(this.fragment).setText("0%");
    }

    public final ExchangeFragment fragment;
}
