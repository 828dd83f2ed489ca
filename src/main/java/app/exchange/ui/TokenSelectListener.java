/*
 * Handles a tap on a token row: it closes the selection popup, then reloads the swap with the
 * tapped token's id on one side and the current pair's other token kept.
 */
package app.exchange.ui;

import android.view.View;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class TokenSelectListener implements View.OnClickListener {
    public final TokenPriceAdapter.TokenPriceViewHolder holder;
    public final TokenPriceData item;

    public TokenSelectListener(TokenPriceAdapter.TokenPriceViewHolder tokenPriceViewHolder, TokenPriceData tokenPriceData) {
        this.holder = tokenPriceViewHolder;
        this.item = tokenPriceData;
    }

    public final void onClick(View view) {
        ExchangeFragment exchangeFragment = this.holder.adapter.provider;
        int i = this.item.id;
        exchangeFragment.getTokenSelectPopup().dismiss();
        SwapViewModel viewModel = exchangeFragment.getViewModel();
        // The picked token replaces either the input token or the output token of the pair
        if (exchangeFragment.isLoadingRecords) {
            // When isLoadingRecords is set, the tapped id becomes the first id and tokenB is kept;
            // otherwise tokenA is kept and the tapped id becomes the second. With no selected
            // component, neither reload happens, though the popup is already closed.
            SwapResComponent d = viewModel.getSelectedComponent().getValue();
            if (d != null) {
                viewModel.reload(i, d.tokenB.getId(), false);
                return;
            }
            return;
        }
        SwapResComponent d2 = viewModel.getSelectedComponent().getValue();
        if (d2 != null) {
            viewModel.reload(d2.tokenA.getId(), i, false);
        }
    }
}
