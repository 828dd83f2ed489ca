/*
 * Recomputes the custom gas fee estimate as the user edits the gas price field. The new price text
 * is combined with the current gas limit field and the owner's latest combined data.
 */
package app.zalrarel;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;


public final class InputAmountWatcher implements TextWatcher {
    public final ZalraRelHelper owner;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Double gasPrice = null;
        BigInteger gasLimit;
        // A null sequence leaves the price null.
        if (s != null) {
            gasPrice = StringsKt.toDoubleOrNull(s.toString());
        }
        // Non-numeric gas limit text yields null. Both nulls go to getGasFeeString as they are, so
        // it decides what to show for incomplete input.
        gasLimit = StringsKt.toBigIntegerOrNull(owner.gasLimitInput.getText().toString());
        owner.estimateGasText.setText(
                ZalraRelHelper.getGasFeeString(owner, gasPrice, gasLimit, owner.combinedData.getValue()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public InputAmountWatcher(ZalraRelHelper owner) {
        this.owner = owner;
    }
}
