/*
 * Applies the gas price tier the user picked in the owner's popup. The price comes from the cached
 * GasTracker and is paired with the gas limit fixed at construction. The result is handed to the
 * owner's commit callback, and then the popup closes.
 */
package app.zalrarel;

import android.view.View;
import android.widget.Toast;

import app.state.Tuple3;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.GasTracker;

public final class ConfirmGasClickListener implements View.OnClickListener {
    public final ZalraRelHelper owner;
    public final BigInteger gasLimit;

    @Override
    public final void onClick(View view) {
        // Without tracker data there is no price to use, so a network error toast is shown and the
        // popup stays open.
        Tuple3 data = owner.combinedData.getValue();
        if (data == null) {
            Toast.makeText(owner.appContext, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        GasTracker tracker = (GasTracker) data.first;
        BigInteger gasPrice;

        if (owner.fastRadio.isChecked()) {
            // The tracker price is scaled by 10^9 and any leftover fraction is truncated, so 20.5
            // becomes 20500000000.
            gasPrice = new BigDecimal(tracker.getFast_gas_price()).multiply(
                    BigDecimal.TEN.pow(9)).toBigInteger();
            owner.onCommit.invoke(new StaticGasProvider(gasPrice, gasLimit));
        } else if (owner.slowRadio.isChecked()) {
            gasPrice = new BigDecimal(tracker.getSafe_gas_price()).multiply(
                    BigDecimal.TEN.pow(9)).toBigInteger();
            owner.onCommit.invoke(new StaticGasProvider(gasPrice, gasLimit));
        } else {
            gasPrice = new BigDecimal(tracker.getPropose_gas_price()).multiply(
                    BigDecimal.TEN.pow(9)).toBigInteger();
            owner.onCommit.invoke(new StaticGasProvider(gasPrice, gasLimit));
        }
        // This runs only after a tier was committed; the early return above skips it.
        owner.gasSelectWindow.dismiss();
    }

    public ConfirmGasClickListener(ZalraRelHelper owner, BigInteger gasLimit) {
        this.owner = owner;
        this.gasLimit = gasLimit;
    }
}
