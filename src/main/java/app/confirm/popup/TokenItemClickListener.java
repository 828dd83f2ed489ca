/*
 * Click handler for one row of the token selection list. It reaches the confirm fragment through
 * the row holder's adapter, closes the selection popup, and then either passes the chosen token's
 * id on or finishes setup, depending on which token the fragment is choosing.
 */
package app.confirm.popup;

import android.view.View;

import app.exchange.ui.TokenPriceData;

public final class TokenItemClickListener implements View.OnClickListener {
    public final TokenPriceAdapter.TokenPriceHolder adapterHolder;
    public final TokenPriceData token;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseConfirmFragment baseConfirmFragment = this.adapterHolder.adapter.owner;
        int tokenId = this.token.id;
        int defaultFlag = BaseConfirmFragment.DEFAULT_FLAG;
        // The popup closes before either branch runs; when isTokenOne() is false the token id is
        // not used and onSetupComplete runs instead of onButtonClick(tokenId).
        baseConfirmFragment.getSelectPopup().dismiss();
        if (!baseConfirmFragment.isTokenOne()) {
            baseConfirmFragment.onSetupComplete();
        } else {
            baseConfirmFragment.onButtonClick(tokenId);
        }
    }

    public TokenItemClickListener(TokenPriceAdapter.TokenPriceHolder tokenPriceHolder, TokenPriceData tokenPriceData) {
        this.adapterHolder = tokenPriceHolder;
        this.token = tokenPriceData;
    }
}
