package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.main.exchange.SwapViewModel;

/**
 * Pull-to-refresh handler: reloads the pairs and resets the sell percentage controls.
 */
public final class SwapRefreshListener implements e1.h.a.a.a.d.e {

    public SwapRefreshListener(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override
    public final void a(e1.h.a.a.a.a.f_2 it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ExchangeFragment exchangeFragment = fragment;
        SwapViewModel.loadPairs(exchangeFragment.getViewModel(), false, false, 3);
        // The bar and the text are reset together so that "0%" always matches a progress of 0.
        ExchangeFragment.getSellPercentageBar(this.fragment).setProgress(0);
        ExchangeFragment.getPercentageText(this.fragment).setText("0%");
    }

    public final ExchangeFragment fragment;
}
