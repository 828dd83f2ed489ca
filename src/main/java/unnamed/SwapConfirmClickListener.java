/*
 * Handles the add-liquidity supply button. Kind 0 only shows the error text carried in the
 * SupplyBtnData. Kind 1 converts the two typed amounts to base units, splits the fee into
 * per-token amounts and applies the fragment's slippage to get minimums. It orders all of these to
 * match the pair's token order in an AddLiquidityConfirmData. It rejects abnormal prices, zero
 * amounts or a total worth below 10 with a toast; otherwise it builds five ConfirmViewItem rows
 * and opens the confirm popup with ConfirmAddLiquidityAction as its action.
 */
package unnamed;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.home.list.NumberFormatKt;
import app.zalrarel.ConfirmPopup;
import app.zalrarel.ConfirmViewItem;
import app.liquidity.remove.AddLiquidityConfirmData;
import app.liquidity.remove.AddLiquidityDataRes;
import app.liquidity.remove.AddLiquidityFragment;
import app.liquidity.remove.ConfirmAddLiquidityAction;
import app.liquidity.remove.SupplyBtnData;
import app.liquidity.remove.SupplyButtonObserver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

public final class SwapConfirmClickListener implements View.OnClickListener {
    /**
     * Must be a SupplyButtonObserver; its fragment is the AddLiquidityFragment whose inputs,
     * slippage, mask and popup are used.
     */
    public final Object target;
    /**
     * Must be a SupplyBtnData; kind 0 reads its error text and kind 1 reads its dataRes.
     */
    public final Object data;
    public final int kind;

    @Override
    public final void onClick(View view) {
        int n2 = this.kind;
        switch (n2) {
            default: {
                throw null;
            }
            case 0: {
                Toast.makeText(((SupplyButtonObserver) this.target).fragment.requireActivity(), ((SupplyBtnData) this.data).error, 0).show();
                return;
            }
            // Kind 1 leaves the switch and runs the confirmation flow below; any other kind
            // besides 0 throws a NullPointerException.
            case 1:
        }
        AddLiquidityFragment addLiquidityFragment = ((SupplyButtonObserver) this.target).fragment;
        AddLiquidityDataRes addLiquidityDataRes = ((SupplyBtnData) this.data).dataRes;
        EditText etAmountA = addLiquidityFragment.etAmountA;
        if (etAmountA == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAmountA");
            throw null;
        }
        // Text that does not parse as a number, including an empty field, counts as zero rather
        // than stopping the flow.
        BigDecimal amountADeci = StringsKt.toBigDecimalOrNull(etAmountA.getText().toString());
        if (amountADeci == null) {
            amountADeci = BigDecimal.ZERO;
        }
        EditText etAmountB = addLiquidityFragment.etAmountB;
        if (etAmountB == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAmountB");
            throw null;
        }
        BigDecimal amountBDeci = StringsKt.toBigDecimalOrNull(etAmountB.getText().toString());
        if (amountBDeci == null) {
            amountBDeci = BigDecimal.ZERO;
        }
        Token token = addLiquidityDataRes.tokenA;
        Intrinsics.checkNotNullExpressionValue(amountADeci, "amountADeci");
        BigInteger amountA = token.intoAmount(amountADeci);
        Token token2 = addLiquidityDataRes.tokenB;
        Intrinsics.checkNotNullExpressionValue(amountBDeci, "amountBDeci");
        BigInteger amountB = token2.intoAmount(amountBDeci);
        // Half of the fee expressed in each token at its price; -1 marks a missing price
        BigDecimal feeADeci;
        // compareTo ignores scale, so a fee of 0 or 0.00 both give a zero fee share without
        // needing any price.
        if (addLiquidityDataRes.fee.compareTo(BigDecimal.ZERO) == 0) {
            feeADeci = BigDecimal.ZERO;
        } else {
            BigDecimal tokenAPrice = addLiquidityDataRes.tokenAPrice;
            // A zero price is excluded as well as null because dividing by zero would throw
            // ArithmeticException.
            if (tokenAPrice != null && tokenAPrice.compareTo(BigDecimal.ZERO) != 0) {
                // setScale rounds HALF_UP when the fee has more fraction digits than the token's
                // decimals. Both divisions keep that scale. For
                // example, fee 1 and 6 decimals give 1.000000; divided by 2 that is 0.500000, and
                // divided by price 2000 it is 0.000250.
                BigDecimal scaledFee = addLiquidityDataRes.fee.setScale(addLiquidityDataRes.tokenA.getDecimals(), RoundingMode.HALF_UP);
                BigDecimal two = BigDecimal.valueOf(2);
                Intrinsics.checkNotNullExpressionValue(two, "BigDecimal.valueOf(this.toLong())");
                feeADeci = scaledFee.divide(two, RoundingMode.HALF_UP).divide(addLiquidityDataRes.tokenAPrice, RoundingMode.HALF_UP);
            } else {
                feeADeci = BigDecimal.valueOf(-1);
                Intrinsics.checkNotNullExpressionValue(feeADeci, "BigDecimal.valueOf(this.toLong())");
            }
        }
        BigDecimal feeBDeci;
        if (addLiquidityDataRes.fee.compareTo(BigDecimal.ZERO) == 0) {
            feeBDeci = BigDecimal.ZERO;
        } else {
            BigDecimal tokenBPrice = addLiquidityDataRes.tokenBPrice;
            if (tokenBPrice != null && tokenBPrice.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal scaledFee = addLiquidityDataRes.fee.setScale(addLiquidityDataRes.tokenB.getDecimals(), RoundingMode.HALF_UP);
                BigDecimal two = BigDecimal.valueOf(2);
                Intrinsics.checkNotNullExpressionValue(two, "BigDecimal.valueOf(this.toLong())");
                feeBDeci = scaledFee.divide(two, RoundingMode.HALF_UP).divide(addLiquidityDataRes.tokenBPrice, RoundingMode.HALF_UP);
            } else {
                feeBDeci = BigDecimal.valueOf(-1);
                Intrinsics.checkNotNullExpressionValue(feeBDeci, "BigDecimal.valueOf(this.toLong())");
            }
        }
        Token token3 = addLiquidityDataRes.tokenA;
        Intrinsics.checkNotNullExpressionValue(feeADeci, "feeADeci");
        BigInteger feeA = token3.intoAmount(feeADeci);
        Token token4 = addLiquidityDataRes.tokenB;
        Intrinsics.checkNotNullExpressionValue(feeBDeci, "feeBDeci");
        BigInteger feeB = token4.intoAmount(feeBDeci);
        BigDecimal bigDecimal4 = BigDecimal.ONE;
        Intrinsics.checkNotNullExpressionValue(bigDecimal4, "BigDecimal.ONE");
        // The minimum keeps (1 - slippage) of each amount, truncated toward zero by toBigInteger.
        // For example, slippage 0.005 and amountA 1000000 give amountAMin 995000.
        BigDecimal remainA = bigDecimal4.subtract(addLiquidityFragment.slippage);
        Intrinsics.checkNotNullExpressionValue(remainA, "this.subtract(other)");
        BigInteger amountAMin = remainA.multiply(new BigDecimal(amountA)).toBigInteger();
        BigDecimal bigDecimal5 = BigDecimal.ONE;
        Intrinsics.checkNotNullExpressionValue(bigDecimal5, "BigDecimal.ONE");
        BigDecimal remainB = bigDecimal5.subtract(addLiquidityFragment.slippage);
        Intrinsics.checkNotNullExpressionValue(remainB, "this.subtract(other)");
        BigInteger amountBMin = remainB.multiply(new BigDecimal(amountB)).toBigInteger();
        AddLiquidityConfirmData confirmData;
        // Values are ordered so that the pair's id_a token comes first. When tokenA is not that
        // token, every A/B amount, minimum and fee is swapped in the constructor call.
        if (addLiquidityDataRes.pair.getId_a() == addLiquidityDataRes.tokenA.getId()) {
            Token firstToken = addLiquidityDataRes.tokenA;
            Token secondToken = addLiquidityDataRes.tokenB;
            TokenPair pair = addLiquidityDataRes.pair;
            String address = addLiquidityDataRes.address;
            Intrinsics.checkNotNullExpressionValue(amountAMin, "amountAMin");
            Intrinsics.checkNotNullExpressionValue(amountBMin, "amountBMin");
            confirmData = new AddLiquidityConfirmData(firstToken, secondToken, pair, address, amountA, amountB, amountAMin, amountBMin, feeA, feeB);
        } else {
            Token firstToken = addLiquidityDataRes.tokenB;
            Token secondToken = addLiquidityDataRes.tokenA;
            TokenPair pair = addLiquidityDataRes.pair;
            String address = addLiquidityDataRes.address;
            Intrinsics.checkNotNullExpressionValue(amountBMin, "amountBMin");
            Intrinsics.checkNotNullExpressionValue(amountAMin, "amountAMin");
            confirmData = new AddLiquidityConfirmData(firstToken, secondToken, pair, address, amountB, amountA, amountBMin, amountAMin, feeB, feeA);
        }
        Context context = ((SupplyButtonObserver) this.target).fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
        BigDecimal tokenPriceA;
        // Because confirmData may hold the tokens swapped, each price is picked by matching token
        // ids, and a missing price counts as zero.
        if (((SupplyBtnData) this.data).dataRes.tokenA.getId() == confirmData.tokenA.getId()) {
            tokenPriceA = ((SupplyBtnData) this.data).dataRes.tokenAPrice;
            if (tokenPriceA == null) {
                tokenPriceA = BigDecimal.ZERO;
            }
        } else {
            tokenPriceA = ((SupplyBtnData) this.data).dataRes.tokenBPrice;
            if (tokenPriceA == null) {
                tokenPriceA = BigDecimal.ZERO;
            }
        }
        Intrinsics.checkNotNullExpressionValue(tokenPriceA, "if (btnData.dataRes.toke\u2026BPrice ?: BigDecimal.ZERO");
        BigDecimal tokenPriceB;
        if (((SupplyBtnData) this.data).dataRes.tokenB.getId() == confirmData.tokenB.getId()) {
            tokenPriceB = ((SupplyBtnData) this.data).dataRes.tokenBPrice;
            if (tokenPriceB == null) {
                tokenPriceB = BigDecimal.ZERO;
            }
        } else {
            tokenPriceB = ((SupplyBtnData) this.data).dataRes.tokenAPrice;
            if (tokenPriceB == null) {
                tokenPriceB = BigDecimal.ZERO;
            }
        }
        Intrinsics.checkNotNullExpressionValue(tokenPriceB, "if (btnData.dataRes.toke\u2026APrice ?: BigDecimal.ZERO");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tokenPriceA, "tokenPriceA");
        Intrinsics.checkNotNullParameter(tokenPriceB, "tokenPriceB");
        // Worth is each decimal amount times its price, summed; a token whose price is zero adds
        // nothing to the total.
        BigDecimal worthA = confirmData.tokenA.intoDecimal(confirmData.amountA).multiply(tokenPriceA);
        Intrinsics.checkNotNullExpressionValue(worthA, "tokenA.intoDecimal(amountA).multiply(tokenPriceA)");
        BigDecimal worthB = confirmData.tokenB.intoDecimal(confirmData.amountB).multiply(tokenPriceB);
        Intrinsics.checkNotNullExpressionValue(worthB, "tokenB.intoDecimal(amoun\u2026   .multiply(tokenPriceB)");
        BigDecimal totalWorth = worthA.add(worthB);
        Intrinsics.checkNotNullExpressionValue(totalWorth, "this.add(other)");
        BigInteger confirmFeeA = confirmData.feeA;
        BigInteger zero = BigInteger.ZERO;
        int messageId;
        String message;
        // The checks run in this order. A negative fee on either side gives abnormal_price, a zero
        // amount on either side gives amount_cannot_be_zero, and a total below 10 gives the
        // min-amount hint. For example, worths 4 and 5 total 9, which triggers the hint.
        if (confirmFeeA.compareTo(zero) != -1 && confirmData.feeB.compareTo(zero) != -1) {
            if (confirmData.amountA.compareTo(zero) != 0 && confirmData.amountB.compareTo(zero) != 0) {
                if (totalWorth.compareTo(BigDecimal.TEN) != -1) {
                    message = null;
                } else {
                    messageId = R.string.add_liquidity_min_amount_hint;
                    message = context.getString(messageId);
                }
            } else {
                messageId = R.string.amount_cannot_be_zero;
                message = context.getString(messageId);
            }
        } else {
            messageId = R.string.abnormal_price;
            message = context.getString(messageId);
        }
        // Any message ends the click with a toast before the mask or popup are touched.
        if (message != null) {
            Toast.makeText(((SupplyButtonObserver) this.target).fragment.requireActivity(), message, 0).show();
            return;
        }
        addLiquidityFragment = ((SupplyButtonObserver) this.target).fragment;
        addLiquidityDataRes = ((SupplyBtnData) this.data).dataRes;
        Objects.requireNonNull(addLiquidityFragment);
        BigDecimal amountADecimal = confirmData.tokenA.intoDecimal(confirmData.amountA);
        BigDecimal amountBDecimal = confirmData.tokenB.intoDecimal(confirmData.amountB);
        BigDecimal priceA;
        // The same id matching as above is repeated here to build the displayed worth.
        if (addLiquidityDataRes.tokenA.getId() == confirmData.tokenA.getId()) {
            priceA = addLiquidityDataRes.tokenAPrice;
            if (priceA == null) {
                priceA = BigDecimal.ZERO;
            }
        } else {
            priceA = addLiquidityDataRes.tokenBPrice;
            if (priceA == null) {
                priceA = BigDecimal.ZERO;
            }
        }
        BigDecimal priceB;
        if (addLiquidityDataRes.tokenB.getId() == confirmData.tokenB.getId()) {
            priceB = addLiquidityDataRes.tokenBPrice;
            if (priceB == null) {
                priceB = BigDecimal.ZERO;
            }
        } else {
            priceB = addLiquidityDataRes.tokenAPrice;
            if (priceB == null) {
                priceB = BigDecimal.ZERO;
            }
        }
        // The worth text uses two places rounded HALF_DOWN, so 12.345 shows as $12.34 and 12.346
        // shows as $12.35.
        String worthText = "$" + amountADecimal.multiply(priceA).add(amountBDecimal.multiply(priceB)).setScale(2, RoundingMode.HALF_DOWN)
                .toPlainString();
        String feeText;
        // The fee shows as 0 only when both fees are zero. Otherwise both fees are shown rounded
        // to 4 places, each followed by its symbol and separated by a slash.
        if (confirmData.feeA.compareTo(zero) == 0 && confirmData.feeB.compareTo(zero) == 0) {
            feeText = "0";
        } else {
            BigDecimal feeADecimal = confirmData.tokenA.intoDecimal(confirmData.feeA);
            BigDecimal feeBDecimal = confirmData.tokenB.intoDecimal(confirmData.feeB);
            feeText = NumberFormatKt.roundDecimal(feeADecimal, 4, RoundingMode.HALF_UP).toPlainString() + confirmData.tokenA.getSymbol() + "/"
                    + NumberFormatKt.roundDecimal(feeBDecimal, 4, RoundingMode.HALF_UP).toPlainString() + confirmData.tokenB.getSymbol();
        }
        // The rows are: amount A under the add label, amount B under an empty label, worth,
        // received LP proportion and fee. Both amounts are rounded to 6 places HALF_UP.
        ConfirmViewItem[] items = new ConfirmViewItem[5];
        String addLabel = addLiquidityFragment.getString(R.string.add_colon);
        Intrinsics.checkNotNullExpressionValue(addLabel, "getString(R.string.add_colon)");
        String amountAText = NumberFormatKt.roundDecimal(amountADecimal, 6, RoundingMode.HALF_UP).toPlainString() + confirmData.tokenA.getSymbol();
        items[0] = new ConfirmViewItem(addLabel, amountAText);
        String amountBText = NumberFormatKt.roundDecimal(amountBDecimal, 6, RoundingMode.HALF_UP).toPlainString() + confirmData.tokenB.getSymbol();
        items[1] = new ConfirmViewItem("", amountBText);
        String worthLabel = addLiquidityFragment.getString(R.string.worth_colon);
        Intrinsics.checkNotNullExpressionValue(worthLabel, "getString(R.string.worth_colon)");
        items[2] = new ConfirmViewItem(worthLabel, worthText);
        String proportionLabel = addLiquidityFragment.getString(R.string.received_lp_proportion);
        Intrinsics.checkNotNullExpressionValue(proportionLabel, "getString(R.string.received_lp_proportion)");
        // formatShare receives the pair price and the amount of the token ordered first in
        // confirmData.
        String proportionText = addLiquidityFragment.getViewModel().formatShare(true, addLiquidityDataRes.pairPrice, amountADecimal);
        items[3] = new ConfirmViewItem(proportionLabel, proportionText);
        String feeLabel = addLiquidityFragment.getString(R.string.fee_colon);
        Intrinsics.checkNotNullExpressionValue(feeLabel, "getString(R.string.fee_colon)");
        items[4] = new ConfirmViewItem(feeLabel, feeText);
        List list = ArraysKt.asList(items);
        // vMask is late-initialized and must be set before this point, or an
        // uninitialized-property error is thrown.
        View vMask = addLiquidityFragment.vMask;
        if (vMask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vMask");
            throw null;
        }
        vMask.setVisibility(0);
        ConfirmPopup confirmPopup = addLiquidityFragment.getConfirmDialogHelper();
        FragmentActivity activity = addLiquidityFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        View rootView = addLiquidityFragment.rootView;
        // rootView must be non-null here; checkNotNull throws otherwise, after the mask has
        // already been made visible.
        Intrinsics.checkNotNull(rootView);
        String title = addLiquidityFragment.getString(R.string.add_confirm);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.add_confirm)");
        // The action receives the same confirmData whose ordered amounts, minimums and fees were
        // shown in the rows.
        confirmPopup.showConfirm(activity, rootView, title, list, new ConfirmAddLiquidityAction(addLiquidityFragment, confirmData), addLiquidityFragment.getString(R.string.confirm));
    }

    public SwapConfirmClickListener(int i, Object o, Object o1) {
        kind = i;
        target = o;
        data = o1;
    }
}
