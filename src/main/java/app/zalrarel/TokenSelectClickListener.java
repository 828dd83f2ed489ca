/*
 * Reports the token behind one list row to the prompt helper's onSelect callback, then closes the
 * helper's popup.
 */
package app.zalrarel;

import android.view.View;

import org.meltanor.wallet.transaction.ui.TokenSelectPromptHelper;

public final class TokenSelectClickListener implements View.OnClickListener {
    public final TokenSelectData selectData;
    public final TokenSelectPromptHelper owner;

    @Override
    public final void onClick(View view) {
        // The selection is delivered before the popup closes.
        this.owner.getOnSelect().invoke(this.selectData.token);
        this.owner.getPopupWindow().dismiss();
    }


    public TokenSelectClickListener(TokenSelectPromptHelper owner, TokenSelectData selectData) {
        this.owner = owner;
        this.selectData = selectData;
    }
}
