/*
 * Bundles two tokens, their prices, a token pair, its pair price, a quote, a fee and two balances
 * into one immutable value. Every field may be null. The main constructor stores the ten values
 * and derives isComplete from them. The masked constructor and copy$default use one mask bit per
 * field, in parameter order, to pick where each value comes from. equals, hashCode and toString
 * cover the ten stored fields but not isComplete, which is fully determined by them.
 */
package app.liquidity.remove;

import java.math.BigDecimal;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

final public class AddInputComponent {
    @Nullable public final Token tokenA;
    @Nullable public final Token tokenB;
    @Nullable public final BigDecimal tokenAPrice;
    @Nullable public final BigDecimal tokenBPrice;
    @Nullable public final TokenPair pair;
    @Nullable public final PairPrice pairPrice;
    @Nullable public final QuotesItem quotesItem;
    @Nullable public final BigDecimal fee;

    /**
     * Balances as decimals; neither balance takes part in isComplete.
     */
    @Nullable public final BigDecimal balanceADeci;
    @Nullable public final BigDecimal balanceBDeci;

    /**
     * Holds the result of the completeness test. Because the zero test uses compareTo, a fee of
     * 0.00 counts as zero: fee 0.00 with both prices null gives true, while fee 0.003 with
     * tokenBPrice null gives false.
     */
    public final boolean isComplete;

    /**
     * Stores each argument exactly as given, with no null checks, so any combination of values is
     * accepted and only isComplete shows how much has been filled in.
     */
    public AddInputComponent(
        @Nullable Token tokenA,
        @Nullable Token tokenB,
        @Nullable BigDecimal tokenAPrice,
        @Nullable BigDecimal tokenBPrice,
        @Nullable TokenPair pair,
        @Nullable PairPrice pairPrice,
        @Nullable QuotesItem quotesItem,
        @Nullable BigDecimal fee,
        @Nullable BigDecimal balanceADeci,
        @Nullable BigDecimal balanceBDeci
    ) {
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.tokenAPrice = tokenAPrice;
        this.tokenBPrice = tokenBPrice;
        this.pair = pair;
        this.pairPrice = pairPrice;
        this.quotesItem = quotesItem;
        this.fee = fee;
        this.balanceADeci = balanceADeci;
        this.balanceBDeci = balanceBDeci;

        // token prices are only required when a fee is charged
        this.isComplete = this.tokenA != null && this.tokenB != null
                && this.pair != null && this.pairPrice != null && this.quotesItem != null
                && this.fee != null && (
                    this.fee.compareTo(BigDecimal.ZERO) == 0
                    || (this.tokenAPrice != null && this.tokenBPrice != null)
                );
    }

    // every argument defaults to null, so the mask leaves all fields empty
    public AddInputComponent(
            @Nullable Token tokenA,
            @Nullable Token tokenB,
            @Nullable BigDecimal tokenAPrice,
            @Nullable BigDecimal tokenBPrice,
            @Nullable TokenPair pair,
            @Nullable PairPrice pairPrice,
            @Nullable QuotesItem quotesItem,
            @Nullable BigDecimal fee,
            @Nullable BigDecimal balanceADeci,
            @Nullable BigDecimal balanceBDeci,
            int mask
        ) {
        // The delegating call builds an instance whose ten fields are all null, so isComplete is
        // false.
        this(null, null,
                null, null, null,
                null, null, null,
                null, null);
        // Bit 0 stands for tokenA, and bits 1 through 9 follow the remaining parameters in order,
        // the same layout copy$default uses.
        if ((mask & 1) != 0) {
            tokenA = this.tokenA;
        }

        if ((mask & (1 << 1)) != 0) {
            tokenB = this.tokenB;
        }

        if ((mask & (1 << 2)) != 0) {
            tokenAPrice = this.tokenAPrice;
        }

        if ((mask & (1 << 3)) != 0) {
            tokenBPrice = this.tokenBPrice;
        }

        if ((mask & (1 << 4)) != 0) {
            pair = this.pair;
        }

        if ((mask & (1 << 5)) != 0) {
            pairPrice = this.pairPrice;
        }

        if ((mask & (1 << 6)) != 0) {
            quotesItem = this.quotesItem;
        }

        if ((mask & (1 << 7)) != 0) {
            fee = this.fee;
        }

        if ((mask & (1 << 8)) != 0) {
            balanceADeci = this.balanceADeci;
        }

        if ((mask & (1 << 9)) != 0) {
            balanceBDeci = this.balanceBDeci;
        }

    }

    /**
     * Builds a new instance from the arguments, except that each set mask bit takes that field
     * from source instead. Mask 128 (bit 7) keeps the source's fee and uses the other nine
     * arguments as passed, and mask 1023 copies all ten fields. A null source ends in
     * NullPointerException, either on a field read or at the requireNonNull check.
     */
    public static AddInputComponent copy$default(
            AddInputComponent source, Token tokenA, Token tokenB,
            BigDecimal tokenAPrice, BigDecimal tokenBPrice, TokenPair pair,
            PairPrice pairPrice, QuotesItem quotesItem, BigDecimal fee,
            BigDecimal balanceADeci, BigDecimal balanceBDeci, int mask
        ) {
        if ((mask & 1) != 0) {
            tokenA = source.tokenA;
        }

        if ((mask & (1 << 1)) != 0) {
            tokenB = source.tokenB;
        }

        if ((mask & (1 << 2)) != 0) {
            tokenAPrice = source.tokenAPrice;
        }

        if ((mask & (1 << 3)) != 0) {
            tokenBPrice = source.tokenBPrice;
        }

        if ((mask & (1 << 4)) != 0) {
            pair = source.pair;
        }

        if ((mask & (1 << 5)) != 0) {
            pairPrice = source.pairPrice;
        }

        if ((mask & (1 << 6)) != 0) {
            quotesItem = source.quotesItem;
        }

        if ((mask & (1 << 7)) != 0) {
            fee = source.fee;
        }

        if ((mask & (1 << 8)) != 0) {
            balanceADeci = source.balanceADeci;
        }

        if ((mask & (1 << 9)) != 0) {
            balanceBDeci = source.balanceBDeci;
        }

        Objects.requireNonNull(source);
        // The result goes through the main constructor, so isComplete is recomputed from the
        // merged values rather than copied from source.
        return new AddInputComponent(tokenA, tokenB, tokenAPrice, tokenBPrice, pair, pairPrice, quotesItem, fee, balanceADeci, balanceBDeci);
    }

    /**
     * Passes 1023, which is all ten mask bits set (2^10 − 1), to the masked constructor, giving an
     * instance with every field null and isComplete false.
     */
    public AddInputComponent() {
        this(null, null,
                null, null, null,
                null, null, null,
                null, null, 1023
        );
    }

    /**
     * BigDecimal equality includes scale, so fees of 0 and 0.00 make two instances unequal even
     * though isComplete treats both as zero.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof AddInputComponent) {
                AddInputComponent other = (AddInputComponent) o;
                if (Intrinsics.areEqual(this.tokenA, other.tokenA)
                        && Intrinsics.areEqual(this.tokenB, other.tokenB)
                        && Intrinsics.areEqual(this.tokenAPrice, other.tokenAPrice)
                        && Intrinsics.areEqual(this.tokenBPrice, other.tokenBPrice)
                        && Intrinsics.areEqual(this.pair, other.pair)
                        && Intrinsics.areEqual(this.pairPrice, other.pairPrice)
                        && Intrinsics.areEqual(this.quotesItem, other.quotesItem)
                        && Intrinsics.areEqual(this.fee, other.fee)
                        && Intrinsics.areEqual(this.balanceADeci, other.balanceADeci)
                        && Intrinsics.areEqual(this.balanceBDeci, other.balanceBDeci)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the ten fields in declaration order as result * 31 + fieldHash, with null counting
        // as 0 and int overflow wrapping silently. It uses the same fields as equals, so equal
        // instances get equal hashes.
        int first = this.tokenA != null ? this.tokenA.hashCode() : 0;
        int partial = (first * 31
                + (this.tokenB != null ? this.tokenB.hashCode() : 0)) * 31;
        BigDecimal decimal = this.tokenAPrice;
        int result = (partial
                + (decimal != null ? decimal.hashCode() : 0)) * 31;
        decimal = this.tokenBPrice;
        result = (result
                + (decimal != null ? decimal.hashCode() : 0)) * 31;
        TokenPair pairValue = this.pair;
        result = (result
                + (pairValue != null ? pairValue.hashCode() : 0)) * 31;
        PairPrice priceValue = this.pairPrice;
        result = (result
                + (priceValue != null ? priceValue.hashCode() : 0)) * 31;
        QuotesItem itemValue = this.quotesItem;
        result = (result
                + (itemValue != null ? itemValue.hashCode() : 0)) * 31;
        decimal = this.fee;
        result = (result
                + (decimal != null ? decimal.hashCode() : 0)) * 31;
        decimal = this.balanceADeci;
        result = (result
                + (decimal != null ? decimal.hashCode() : 0)) * 31;
        decimal = this.balanceBDeci;
        return result
                + (decimal != null ? decimal.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        // String concatenation renders any null field as the text null.
        return "AddInputComponent(tokenA=" + this.tokenA
                + ", tokenB=" + this.tokenB
                + ", tokenAPrice=" + this.tokenAPrice
                + ", tokenBPrice=" + this.tokenBPrice
                + ", pair=" + this.pair
                + ", pairPrice=" + this.pairPrice
                + ", quotesItem=" + this.quotesItem
                + ", fee=" + this.fee
                + ", balanceADeci=" + this.balanceADeci
                + ", balanceBDeci=" + this.balanceBDeci
                + ")";
    }
}
