/*
 * Handles the buttons of ZalraRelHelper's gas windows. With $id 0 it closes only the customize
 * window. With $id 1 it reads the custom gas price and gas limit fields and wraps them in a
 * StaticGasProvider. It passes that provider to onCommit and then closes both windows. Any other
 * id throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.web3j.tx.gas.StaticGasProvider;

import app.zalrarel.ZalraRelHelper;

public final class GasConfirmClickListener implements View.OnClickListener {
    public final int $id;
    public final Object receiver;

    public GasConfirmClickListener(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$id;
        if (i != 0) {
            if (i == 1) {
                Double doubleOrNull = StringsKt.toDoubleOrNull(((ZalraRelHelper) this.receiver).gasPriceInput.getText().toString());
                // Price text that is empty or not a number becomes 0.0. The value is scaled by
                // 10^9 and truncated toward zero, so "1.5" gives 1500000000 and "0.0000000004"
                // gives 0.
                BigInteger bigInteger = BigDecimal.valueOf(doubleOrNull != null ? doubleOrNull.doubleValue() : 0.0d).multiply(BigDecimal.TEN.pow(9)).toBigInteger();
                // The limit must be a whole number: "21000" parses, while "21000.5" or empty text
                // gives null and falls back to zero.
                BigInteger bigIntegerOrNull = StringsKt.toBigIntegerOrNull(((ZalraRelHelper) this.receiver).gasLimitInput.getText().toString());
                if (bigIntegerOrNull == null) {
                    bigIntegerOrNull = BigInteger.ZERO;
                }
                ZalraRelHelper zalraRelHelper = (ZalraRelHelper) this.receiver;
                Intrinsics.checkNotNullExpressionValue(bigInteger, "gasPrice");
                Objects.requireNonNull(zalraRelHelper);
                ZalraRelHelper zalraRelHelper2 = (ZalraRelHelper) this.receiver;
                Intrinsics.checkNotNullExpressionValue(bigIntegerOrNull, "gasLimit");
                Objects.requireNonNull(zalraRelHelper2);
                ((ZalraRelHelper) this.receiver).onCommit.invoke(new StaticGasProvider(bigInteger, bigIntegerOrNull));
                ((ZalraRelHelper) this.receiver).gasSelectWindow.dismiss();
                ((ZalraRelHelper) this.receiver).customizeWindow.dismiss();
                return;
            }
            throw null;
        }
        ((ZalraRelHelper) this.receiver).customizeWindow.dismiss();
    }
}
