package app.zalrarel;

import android.view.View;

public final class TokenSelectClickListener implements View.OnClickListener {
    public final TokenSelectData selectData;
    public final TokenSelectPopup.TokenAdapter.TokenViewHolder owner;

    @Override
    public final void onClick(View view) {
        // Only the token is passed on, not the balance, and the callback runs before the popup
        // closes.
        this.owner.parent.root.onTokenSelected.k(this.selectData.token);
        this.owner.parent.root.popup.dismiss();
    }


    public TokenSelectClickListener(TokenSelectPopup.TokenAdapter.TokenViewHolder owner, TokenSelectData selectData) {
        this.owner = owner;
        this.selectData = selectData;
    }
}
