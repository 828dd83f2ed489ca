/*
 * Fills the three gas-fee rows (fast, recommended, slow) whenever the combined tracker, token and
 * price data changes. Each row multiplies its tier price, scaled by 10^9, by the fixed gas limit.
 * The token then turns that into a decimal fee, and a dollar estimate is derived from the quoted
 * price. The loading view is hidden and the radio group shown before any text is set.
 */
package app.zalrarel;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;


import app.state.DecimalFormatter;
import app.state.Tuple3;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.meltanor.wallet.app.data.GasTracker;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPrice;


public final class GasEstimateObserver<T> implements Observer<Tuple3<GasTracker, Token, TokenPrice>> {
    public final BigInteger gasLimit;
    public final ZalraRelHelper binding;

    @Override
    public void onChanged(Tuple3<GasTracker, Token, TokenPrice> tuple3) {
        // The value 4 is View.INVISIBLE and 0 is View.VISIBLE, so the loading view keeps its space
        // in the layout while the choices appear.
        this.binding.getLoadingView().setVisibility(4);
        binding.gasRadioGroup.setVisibility(0);
        GasTracker gasTracker = tuple3.first;
        Token token = tuple3.second;
        TokenPrice ethPrice = tuple3.third;
        double fee;
        String feeText;
        BigInteger amount;
        Double price;

        //fast gas fee
        amount = new BigDecimal(gasTracker.getFast_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(gasLimit);
        // The amount is the price times 10^9 times the gas limit, so 20 with a limit of 21000
        // gives 420000000000000. The token converts this to a decimal fee, which is shown to 6
        // places with the symbol appended.
        fee = token.intoDecimal(amount).doubleValue();
        feeText = DecimalFormatter.instance.formatDecimal(fee, 6) +
                token.getSymbol();
        // A price string that does not parse counts as 0, so the dollar line reads as a zero
        // estimate rather than failing.
        price = StringsKt.toDoubleOrNull(ethPrice.getPrice());
        String fastDollarText = "≈$"
                + DecimalFormatter.instance.formatDecimal(fee * (price != null ? price : 0.0), 2);
        binding.fastEthText.setText(feeText);
        binding.fastRoundCurrencyText.setText(fastDollarText);

        // normal gas fee
        amount = new BigDecimal(gasTracker.getPropose_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(gasLimit);
        // Same derivation as the fast row, using the proposed tier price.
        fee = token.intoDecimal(amount).doubleValue();
        feeText = DecimalFormatter.instance.formatDecimal(fee, 6) +
                token.getSymbol();
        price = StringsKt.toDoubleOrNull(ethPrice.getPrice());
        String normalDollarText = "≈$"
                + DecimalFormatter.instance.formatDecimal(fee * (price != null ? price : 0.0), 2);
        binding.recommendedEthText.setText(feeText);
        binding.recommendedRoundCurrencyText.setText(normalDollarText);

        // slow gas fee
        amount = new BigDecimal(gasTracker.getSafe_gas_price()).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(gasLimit);
        // Same derivation again, using the safe tier price, for the slow row.
        fee = token.intoDecimal(amount).doubleValue();
        feeText = DecimalFormatter.instance.formatDecimal(fee, 6) +
                token.getSymbol();
        price = StringsKt.toDoubleOrNull(ethPrice.getPrice());
        String slowDollarText = "≈$"
                + DecimalFormatter.instance.formatDecimal(fee * (price != null ? price : 0.0), 2);
        binding.slowEthText.setText(feeText);
        binding.slowRoundCurrencyText.setText(slowDollarText);
    }


    public GasEstimateObserver(ZalraRelHelper binding, BigInteger gasLimit) {
        this.binding = binding;
        this.gasLimit = gasLimit;

    }

}
