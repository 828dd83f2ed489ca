/*
 * Counterpart of InputAmountWatcher for the gas limit field. It reads the price from the gas price
 * input and takes the limit from the edited text, then refreshes the same estimate view.
 */
package app.zalrarel;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;


public final class SecondaryAmountWatcher implements TextWatcher {
    public final ZalraRelHelper owner;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        BigInteger gasLimit = null;
        Double gasPrice = null;
        // The price is read fresh from the other field on every keystroke, so the two watchers
        // always combine the latest values of both inputs.
        Editable gasPriceText = owner.gasPriceInput.getText();
        if (gasPriceText != null) {
            gasPrice = StringsKt.toDoubleOrNull(gasPriceText.toString());
        }
        // A null sequence or unparseable text leaves the limit null when the estimate is computed.
        if (s != null) {
            gasLimit = StringsKt.toBigIntegerOrNull(s.toString());
        }
        owner.estimateGasText.setText(
                ZalraRelHelper.getGasFeeString(owner, gasPrice, gasLimit, owner.combinedData.getValue()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public SecondaryAmountWatcher(ZalraRelHelper owner) {
        this.owner = owner;
    }
}
