/*
 * Carries the values for a liquidity submission: both tokens, the pair, an address string, and for
 * each side a BigInteger amount, minimum amount and fee. Every field is required, so the
 * constructor checks all ten arguments before storing any of them, and the object cannot change
 * afterwards. ConfirmAddLiquidityAction passes an instance to the view model's background supply
 * job. equals, hashCode and toString all work over the full set of ten fields.
 */
package app.liquidity.remove;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

public final class AddLiquidityConfirmData {
	@NotNull
	public final Token tokenA;
	@NotNull
	public final Token tokenB;
	@NotNull
	public final TokenPair pair;
	@NotNull
	public final String address;
	/**
	 * These amounts are BigInteger, so unlike the BigDecimal values elsewhere in the package they
	 * hold whole numbers only, and converting from decimal input is left to the caller.
	 */
	@NotNull
	public final BigInteger amountA;
	@NotNull
	public final BigInteger amountB;
	@NotNull
	public final BigInteger amountAMin;
	@NotNull
	public final BigInteger amountBMin;
	@NotNull
	public final BigInteger feeA;
	@NotNull
	public final BigInteger feeB;

	public AddLiquidityConfirmData(
			@NotNull Token tokenA,
			@NotNull Token tokenB,
			@NotNull TokenPair pair,
			@NotNull String address,
			@NotNull BigInteger amountA,
			@NotNull BigInteger amountB,
			@NotNull BigInteger amountAMin,
			@NotNull BigInteger amountBMin,
			@NotNull BigInteger feeA,
			@NotNull BigInteger feeB
	) {
		super();
		// Throws at the first null argument and names that parameter, so a partly filled instance
		// can never be built.
		Intrinsics.checkNotNullParameter(tokenA, "tokenA");
		Intrinsics.checkNotNullParameter(tokenB, "tokenB");
		Intrinsics.checkNotNullParameter(pair, "pair");
		Intrinsics.checkNotNullParameter(address, "address");
		Intrinsics.checkNotNullParameter(amountA, "amountA");
		Intrinsics.checkNotNullParameter(amountB, "amountB");
		Intrinsics.checkNotNullParameter(amountAMin, "amountAMin");
		Intrinsics.checkNotNullParameter(amountBMin, "amountBMin");
		Intrinsics.checkNotNullParameter(feeA, "feeA");
		Intrinsics.checkNotNullParameter(feeB, "feeB");
		this.tokenA = tokenA;
		this.tokenB = tokenB;
		this.pair = pair;
		this.address = address;
		this.amountA = amountA;
		this.amountB = amountB;
		this.amountAMin = amountAMin;
		this.amountBMin = amountBMin;
		this.feeA = feeA;
		this.feeB = feeB;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this != o) {
			if (o instanceof AddLiquidityConfirmData) {
				AddLiquidityConfirmData other = (AddLiquidityConfirmData) o;
				// Two instances are equal only if all ten fields are equal. The address string is
				// compared case-sensitively.
				if (Intrinsics.areEqual(this.tokenA, other.tokenA) && Intrinsics.areEqual(this.tokenB, other.tokenB) && Intrinsics.areEqual(this.pair, other.pair) && Intrinsics.areEqual(this.address, other.address) && Intrinsics.areEqual(this.amountA, other.amountA) && Intrinsics.areEqual(this.amountB, other.amountB) && Intrinsics.areEqual(this.amountAMin, other.amountAMin) && Intrinsics.areEqual(this.amountBMin, other.amountBMin) && Intrinsics.areEqual(this.feeA, other.feeA) && Intrinsics.areEqual(this.feeB, other.feeB)) {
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
		// Uses the same 31-multiplier fold over the ten fields in declaration order. Because the
		// constructor rejects nulls, each field contributes its own hash rather than 0.
		int first = this.tokenA != null ? this.tokenA.hashCode() : 0;
		int result = (first * 31 + (this.tokenB != null ? this.tokenB.hashCode() : 0)) * 31;
		TokenPair pairValue = this.pair;
		result = (result + (pairValue != null ? pairValue.hashCode() : 0)) * 31;
		String addressValue = this.address;
		result = (result + (addressValue != null ? addressValue.hashCode() : 0)) * 31;
		BigInteger amount = this.amountA;
		result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
		amount = this.amountB;
		result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
		amount = this.amountAMin;
		result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
		amount = this.amountBMin;
		result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
		amount = this.feeA;
		result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
		amount = this.feeB;
		return result + (amount != null ? amount.hashCode() : 0);
	}

	@NotNull
	@Override
	public String toString() {
		// The output includes the address and every amount in full.
		return "AddLiquidityConfirmData(tokenA=" + this.tokenA + ", tokenB=" + this.tokenB + ", pair=" + this.pair + ", address=" + this.address + ", amountA=" + this.amountA + ", amountB=" + this.amountB + ", amountAMin=" + this.amountAMin + ", amountBMin=" + this.amountBMin + ", feeA=" + this.feeA + ", feeB=" + this.feeB + ")";
	}
}
