/*
 * Handles the remove-liquidity button, with a RemoveBtnDataObserver as the target and the current
 * RemoveBtnData as the item. Id 0 only shows the item's error text in a short toast. Id 1 reads
 * the two typed amounts and converts them through each token. It then derives slippage-adjusted
 * minimums, the LP amount to burn and each token's half of the fee, and packs them into a
 * RemoveLiquidityConfirmData. A zero amount or a value under 10 produces a toast. Otherwise the
 * mask is shown and a confirmation popup lists the amounts, value, LP tokens and fee.
 */
package unnamed;
import kotlin.collections.ArraysKt;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.zalrarel.ConfirmPopup;
import app.zalrarel.ConfirmViewItem;
import app.liquidity.remove.ConfirmRemoveAction;
import app.liquidity.remove.RemoveBtnData;
import app.liquidity.remove.RemoveBtnDataObserver;
import app.liquidity.remove.RemoveLiquidityConfirmData;
import app.liquidity.remove.RemoveLiquidityDataRes;
import app.liquidity.remove.RemoveLiquidityFragment;
import app.home.list.NumberFormatKt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

/** Remove-liquidity button listener; {@link #id} 0 shows the error, 1 validates and opens the confirmation. */
public final class RemoveLiquidityClickListener implements View.OnClickListener {
    /**
     * 0 shows the stored error, 1 runs the validation path, and any other value throws
     * NullPointerException.
     */
    public final int id;
    public final Object target;
    /**
     * The RemoveBtnData whose dataRes supplies tokens, prices, pair data, fee and address for id
     * 1, and whose error text id 0 shows.
     */
    public final Object item;

    public RemoveLiquidityClickListener(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        // Starts as valid and is cleared only when an error message is produced below.
        boolean z = true;
        if (i == 0) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(((RemoveBtnDataObserver) this.target).fragment.requireActivity(), ((RemoveBtnData) this.item).error, 0).show();
        } else if (i != 1) {
            throw null;
        } else {
            RemoveLiquidityFragment removeLiquidityFragment = ((RemoveBtnDataObserver) this.target).fragment;
            RemoveLiquidityDataRes removeLiquidityDataRes = ((RemoveBtnData) this.item).dataRes;
            EditText editText = removeLiquidityFragment.etAmountA;
            if (editText != null) {
                // Text that does not parse as a number, including an empty field, counts as zero
                // instead of failing; the same applies to amount B.
                BigDecimal amountADeci = StringsKt.toBigDecimalOrNull(editText.getText().toString());
                if (amountADeci == null) {
                    amountADeci = BigDecimal.ZERO;
                }
                EditText editText2 = removeLiquidityFragment.etAmountB;
                if (editText2 != null) {
                    BigDecimal amountBDeci = StringsKt.toBigDecimalOrNull(editText2.getText().toString());
                    if (amountBDeci == null) {
                        amountBDeci = BigDecimal.ZERO;
                    }
                    Token tokenA = removeLiquidityDataRes.tokenA;
                    Intrinsics.checkNotNullExpressionValue(amountADeci, "amountADeci");
                    // Converts the typed decimal into a BigInteger through the token's own
                    // intoAmount; these raw values become amountA and amountB in the confirm data.
                    BigInteger intoAmount = tokenA.intoAmount(amountADeci);
                    Token tokenB = removeLiquidityDataRes.tokenB;
                    Intrinsics.checkNotNullExpressionValue(amountBDeci, "amountBDeci");
                    BigInteger intoAmount2 = tokenB.intoAmount(amountBDeci);
                    // minimum amounts allow for the slippage tolerance
                    BigDecimal bigDecimal = BigDecimal.ONE;
                    Intrinsics.checkNotNullExpressionValue(bigDecimal, "BigDecimal.ONE");
                    BigDecimal subtract = bigDecimal.subtract(removeLiquidityFragment.slippage);
                    Intrinsics.checkNotNullExpressionValue(subtract, "this.subtract(other)");
                    // Minimum is (1 − slippage) × amount, truncated by toBigInteger; with slippage
                    // 0.005 and an amount of 1000 it is 0.995 × 1000, giving 995.
                    BigInteger bigInteger = subtract.multiply(new BigDecimal(intoAmount)).toBigInteger();
                    BigDecimal bigDecimal2 = BigDecimal.ONE;
                    Intrinsics.checkNotNullExpressionValue(bigDecimal2, "BigDecimal.ONE");
                    BigDecimal subtract2 = bigDecimal2.subtract(removeLiquidityFragment.slippage);
                    Intrinsics.checkNotNullExpressionValue(subtract2, "this.subtract(other)");
                    BigInteger bigInteger2 = subtract2.multiply(new BigDecimal(intoAmount2)).toBigInteger();
                    // Prices and pair figures arrive as strings; any that do not parse become
                    // zero, which turns off the matching fee or zeroes the liquidity below.
                    BigDecimal priceA = StringsKt.toBigDecimalOrNull(removeLiquidityDataRes.tokenPriceA.getPrice());
                    if (priceA == null) {
                        priceA = BigDecimal.ZERO;
                    }
                    BigDecimal priceB = StringsKt.toBigDecimalOrNull(removeLiquidityDataRes.tokenPriceB.getPrice());
                    if (priceB == null) {
                        priceB = BigDecimal.ZERO;
                    }
                    BigDecimal pairAmountA = StringsKt.toBigDecimalOrNull(removeLiquidityDataRes.pairPrice.getAmount_a());
                    if (pairAmountA == null) {
                        pairAmountA = BigDecimal.ZERO;
                    }
                    // Starts as the pair's total LP supply and is replaced below by the share to
                    // burn.
                    BigDecimal lpDeci = StringsKt.toBigDecimalOrNull(removeLiquidityDataRes.pairPrice.getTotalSupply());
                    if (lpDeci == null) {
                        lpDeci = BigDecimal.ZERO;
                    }
                    // share of the total LP supply matching amount A
                    if (pairAmountA.compareTo(BigDecimal.ZERO) == 0) {
                        lpDeci = BigDecimal.ZERO;
                    } else {
                        BigDecimal multiply = amountADeci.multiply(lpDeci);
                        RoundingMode roundingMode = RoundingMode.DOWN;
                        // amountA times total supply over pair amount A, rounded DOWN at scale
                        // 18: 1.5 × 10 / 4 is 15.0 / 4, giving 3.75. A zero
                        // pair amount yields zero liquidity instead of dividing by zero, and fails
                        // validation.
                        lpDeci = multiply.divide(pairAmountA, 18, roundingMode);
                    }
                    // Scaled to the pair's decimals and truncated; with 18 decimals 3.75 becomes
                    // 3750000000000000000. The decimals are a string, and a non-numeric one throws
                    // NumberFormatException.
                    BigInteger bigInteger3 = lpDeci.multiply(BigDecimal.TEN.pow(Integer.parseInt(removeLiquidityDataRes.pair.getDecimals()))).toBigInteger();
                    // the fee is split in half between both tokens
                    BigInteger bigInteger4 = BigInteger.ZERO;
                    // Skipped when the fee or token A's price is zero, which leaves feeA at zero
                    // and avoids dividing by a zero price.
                    if (removeLiquidityDataRes.fee.compareTo(BigDecimal.ZERO) != 0 && priceA.compareTo(BigDecimal.ZERO) != 0) {
                        BigDecimal bigDecimal3 = removeLiquidityDataRes.fee;
                        int decimals = removeLiquidityDataRes.tokenA.getDecimals();
                        RoundingMode roundingMode2 = RoundingMode.HALF_DOWN;
                        // The fee is rounded HALF_DOWN to token A's decimals, and both divisions
                        // keep that scale; a fee of 3 with 6 decimals and price 2 becomes
                        // 3.000000, then 1.500000, then 0.750000.
                        BigDecimal scale = bigDecimal3.setScale(decimals, roundingMode2);
                        BigDecimal valueOf = BigDecimal.valueOf(2);
                        Intrinsics.checkNotNullExpressionValue(valueOf, "BigDecimal.valueOf(this.toLong())");
                        BigDecimal divide = scale.divide(valueOf, roundingMode2);
                        BigDecimal divide2 = divide.divide(priceA, roundingMode2);
                        Intrinsics.checkNotNullExpressionValue(divide2, "feeADeci");
                        BigInteger intoAmount3 = removeLiquidityDataRes.tokenA.intoAmount(divide2);
                        bigInteger4 = intoAmount3;
                    }
                    BigInteger bigInteger5 = BigInteger.ZERO;
                    // Same computation for token B, using its own decimals and price.
                    if (removeLiquidityDataRes.fee.compareTo(BigDecimal.ZERO) != 0 && priceB.compareTo(BigDecimal.ZERO) != 0) {
                        BigDecimal bigDecimal4 = removeLiquidityDataRes.fee;
                        int decimals2 = removeLiquidityDataRes.tokenB.getDecimals();
                        RoundingMode roundingMode3 = RoundingMode.HALF_DOWN;
                        BigDecimal scale2 = bigDecimal4.setScale(decimals2, roundingMode3);
                        BigDecimal valueOf2 = BigDecimal.valueOf(2);
                        Intrinsics.checkNotNullExpressionValue(valueOf2, "BigDecimal.valueOf(this.toLong())");
                        BigDecimal divide3 = scale2.divide(valueOf2, roundingMode3);
                        BigDecimal divide4 = divide3.divide(priceB, roundingMode3);
                        Intrinsics.checkNotNullExpressionValue(divide4, "feeBDeci");
                        BigInteger intoAmount4 = removeLiquidityDataRes.tokenB.intoAmount(divide4);
                        bigInteger5 = intoAmount4;
                    }
                    Token token = removeLiquidityDataRes.tokenA;
                    Token token2 = removeLiquidityDataRes.tokenB;
                    TokenPair tokenPair = removeLiquidityDataRes.pair;
                    String str2 = removeLiquidityDataRes.address;
                    Intrinsics.checkNotNullExpressionValue(bigInteger, "amountAMin");
                    Intrinsics.checkNotNullExpressionValue(bigInteger2, "amountBMin");
                    Intrinsics.checkNotNullExpressionValue(bigInteger3, "amountLiquidity");
                    Intrinsics.checkNotNullExpressionValue(bigInteger4, "feeA");
                    Intrinsics.checkNotNullExpressionValue(bigInteger5, "feeB");
                    // Bundles the raw amounts, their minimums, the LP amount to burn and both fees
                    // with the tokens, the pair and the address.
                    RemoveLiquidityConfirmData removeLiquidityConfirmData = new RemoveLiquidityConfirmData(token, token2, tokenPair, str2, intoAmount, intoAmount2, bigInteger, bigInteger2, bigInteger3, bigInteger4, bigInteger5);
                    Context context = ((RemoveBtnDataObserver) this.target).fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                    // The pair's price string is parsed from the item; a value that does not parse
                    // becomes zero, which makes the value check below fail.
                    BigDecimal lpPrice = StringsKt.toBigDecimalOrNull(((RemoveBtnData) this.item).dataRes.pairPrice.getPrice());
                    if (lpPrice == null) {
                        lpPrice = BigDecimal.ZERO;
                    }
                    Intrinsics.checkNotNullExpressionValue(lpPrice, "btnData.dataRes.pairPric…Null() ?: BigDecimal.ZERO");
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(lpPrice, "lpPrice");
                    // Value of the LP amount is the pair's intoDecimal result multiplied by the LP
                    // price.
                    BigDecimal intoDecimal = removeLiquidityConfirmData.pair.intoDecimal(removeLiquidityConfirmData.amountLiquidity);
                    BigDecimal multiply2 = intoDecimal.multiply(lpPrice);
                    // error message, or null when the input is valid
                    String str3 = null;
                    // Any zero among amountA, amountB and amountLiquidity gives the cannot-be-zero
                    // message first; only otherwise is a value below 10 rejected, so 9.99 fails
                    // and exactly 10 passes.
                    if (!(removeLiquidityConfirmData.amountA.compareTo(BigInteger.ZERO) == 0 || removeLiquidityConfirmData.amountB.compareTo(BigInteger.ZERO) == 0 || removeLiquidityConfirmData.amountLiquidity.compareTo(BigInteger.ZERO) == 0)) {
                        if (multiply2.compareTo(BigDecimal.TEN) == -1) {
                            str3 = context.getString(R.string.remove_liquidity_min_amount_hint);
                        }
                    } else {
                        str3 = context.getString(R.string.amount_cannot_be_zero);
                    }
                    if (str3 != null) {
                        z = false;
                    }
                    if (z) {
                        RemoveLiquidityFragment removeLiquidityFragment2 = ((RemoveBtnDataObserver) this.target).fragment;
                        RemoveLiquidityDataRes removeLiquidityDataRes2 = ((RemoveBtnData) this.item).dataRes;
                        // Throws NullPointerException at once if the fragment reference is null.
                        Objects.requireNonNull(removeLiquidityFragment2);
                        BigDecimal intoDecimal2 = removeLiquidityConfirmData.tokenA.intoDecimal(removeLiquidityConfirmData.amountA);
                        BigDecimal intoDecimal3 = removeLiquidityConfirmData.tokenB.intoDecimal(removeLiquidityConfirmData.amountB);
                        BigInteger bigInteger6 = removeLiquidityConfirmData.amountLiquidity;
                        BigDecimal bigDecimal5 = new BigDecimal(bigInteger6);
                        BigDecimal bigDecimal6 = BigDecimal.TEN;
                        // Divides the LP amount by ten to the pair's decimals with no rounding
                        // mode, which cannot fail because dividing by a power of ten always
                        // terminates; 3750000000000000000 with 18 decimals gives 3.75.
                        BigDecimal divide5 = bigDecimal5.divide(bigDecimal6.pow(Integer.parseInt(removeLiquidityConfirmData.pair.getDecimals())));
                        BigDecimal pairPriceDeci = StringsKt.toBigDecimalOrNull(removeLiquidityDataRes2.pairPrice.getPrice());
                        if (pairPriceDeci == null) {
                            pairPriceDeci = BigDecimal.ZERO;
                        }
                        // Worth shown on the popup is the pair price times this displayed LP
                        // amount.
                        BigDecimal multiply3 = pairPriceDeci.multiply(divide5);
                        // The fee text is "0" when both fees are zero; otherwise it is fee A with
                        // its symbol, a slash, then fee B with its symbol, each rounded HALF_UP to
                        // 4 places.
                        String str4 = (removeLiquidityConfirmData.feeA.compareTo(BigInteger.ZERO) == 0 && removeLiquidityConfirmData.feeB.compareTo(BigInteger.ZERO) == 0) ? "0" : NumberFormatKt.roundDecimal(removeLiquidityConfirmData.tokenA.intoDecimal(removeLiquidityConfirmData.feeA), 4, RoundingMode.HALF_UP) + removeLiquidityConfirmData.tokenA.getSymbol() + "/" + NumberFormatKt.roundDecimal(removeLiquidityConfirmData.tokenB.intoDecimal(removeLiquidityConfirmData.feeB), 4, RoundingMode.HALF_UP).toPlainString() + removeLiquidityConfirmData.tokenB.getSymbol();
                        // Five rows in order: the token A amount and the token B amount, each
                        // rounded to 6 places, the worth to 2 places after a dollar sign, the LP
                        // tokens to burn and the fee; the token B row has an empty label.
                        List items = ArraysKt.asList(new ConfirmViewItem[]{new ConfirmViewItem(removeLiquidityFragment2.getString(R.string.retrieve_colon), NumberFormatKt.roundDecimal(intoDecimal2, 6, RoundingMode.HALF_UP).toPlainString() + " " + removeLiquidityConfirmData.tokenA.getSymbol()), new ConfirmViewItem("", NumberFormatKt.roundDecimal(intoDecimal3, 6, RoundingMode.HALF_UP).toPlainString() + " " + removeLiquidityConfirmData.tokenB.getSymbol()), new ConfirmViewItem(removeLiquidityFragment2.getString(R.string.worth_colon), "$" + NumberFormatKt.roundDecimal(multiply3, 2, RoundingMode.HALF_UP).toPlainString()), new ConfirmViewItem(removeLiquidityFragment2.getString(R.string.destroy_lp_tokens_colon), divide5.toPlainString()), new ConfirmViewItem(removeLiquidityFragment2.getString(R.string.fee_colon), str4)});
                        View view2 = removeLiquidityFragment2.vMask;
                        if (view2 != null) {
                            // 0 is View.VISIBLE; the mask is made visible before the popup is
                            // shown.
                            view2.setVisibility(0);
                            ConfirmPopup confirmPopup = removeLiquidityFragment2.getPercentageHelper();
                            FragmentActivity activity = removeLiquidityFragment2.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            View view3 = removeLiquidityFragment2.getView();
                            // Throws if the fragment has no view at this point.
                            Intrinsics.checkNotNull(view3);
                            String title = removeLiquidityFragment2.getString(R.string.remove_confirm);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.remove_confirm)");
                            // Built with the fragment and the same confirm data that filled the
                            // rows, and passed to the popup as its confirm action.
                            ConfirmRemoveAction confirmRemoveAction = new ConfirmRemoveAction(removeLiquidityFragment2, removeLiquidityConfirmData);
                            String confirmText = removeLiquidityFragment2.getString(R.string.confirm);
                            confirmPopup.showConfirm(activity, view3, title, items, confirmRemoveAction, confirmText);
                            return;
                        }
                        // An unassigned vMask ends the click with
                        // UninitializedPropertyAccessException even though every value was already
                        // computed.
                        Intrinsics.throwUninitializedPropertyAccessException("vMask");
                        throw null;
                    }
                    // On failure only the message is shown, and no popup opens.
                    Toast.makeText(((RemoveBtnDataObserver) this.target).fragment.requireActivity(), str3, 0).show();
                    return;
                }
                // Both amount fields must be assigned before any value is read; an unassigned one
                // throws UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("etAmountB");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("etAmountA");
            throw null;
        }
    }
}
