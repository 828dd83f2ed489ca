/*
 * Bundles the values needed once inputs are ready. Both tokens, the pair, an address, the fee and
 * the pair price are required, while the two token prices may be null. The constructor checks the
 * six required arguments and stores all eight unchanged. SupplyBtnData carries an instance as its
 * dataRes. equals, hashCode and toString cover all eight fields.
 */
package app.liquidity.remove;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

public final class AddLiquidityDataRes {
	@NotNull
	public final Token tokenA;
	@NotNull
	public final Token tokenB;
	@NotNull
	public final TokenPair pair;
	@NotNull
	public final String address;
	@NotNull
	public final BigDecimal fee;
	@NotNull
	public final PairPrice pairPrice;
	/**
	 * The two prices stay nullable, which agrees with AddInputComponent.isComplete not needing
	 * token prices when the fee is zero.
	 */
	@Nullable
	public final BigDecimal tokenAPrice;
	@Nullable
	public final BigDecimal tokenBPrice;

	public AddLiquidityDataRes(
			@NotNull Token tokenA,
			@NotNull Token tokenB,
			@NotNull TokenPair pair,
			@NotNull String address,
			@NotNull BigDecimal fee,
			@NotNull PairPrice pairPrice,
			@Nullable BigDecimal tokenAPrice,
			@Nullable BigDecimal tokenBPrice
	) {
		super();
		Intrinsics.checkNotNullParameter(tokenA, "tokenA");
		Intrinsics.checkNotNullParameter(tokenB, "tokenB");
		Intrinsics.checkNotNullParameter(pair, "pair");
		Intrinsics.checkNotNullParameter(address, "address");
		// The fee is checked only for null, not for sign or scale, so a zero or negative fee is
		// stored as given.
		Intrinsics.checkNotNullParameter(fee, "fee");
		Intrinsics.checkNotNullParameter(pairPrice, "pairPrice");
		this.tokenA = tokenA;
		this.tokenB = tokenB;
		this.pair = pair;
		this.address = address;
		this.fee = fee;
		this.pairPrice = pairPrice;
		this.tokenAPrice = tokenAPrice;
		this.tokenBPrice = tokenBPrice;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this != o) {
			if (o instanceof AddLiquidityDataRes) {
				AddLiquidityDataRes other = (AddLiquidityDataRes) o;
				// BigDecimal equality here depends on scale, so a fee of 0 and a fee of 0.0 make
				// two instances differ.
				if (Intrinsics.areEqual(this.tokenA, other.tokenA) && Intrinsics.areEqual(this.tokenB, other.tokenB) && Intrinsics.areEqual(this.pair, other.pair) && Intrinsics.areEqual(this.address, other.address) && Intrinsics.areEqual(this.fee, other.fee) && Intrinsics.areEqual(this.pairPrice, other.pairPrice) && Intrinsics.areEqual(this.tokenAPrice, other.tokenAPrice) && Intrinsics.areEqual(this.tokenBPrice, other.tokenBPrice)) {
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
		// Folds the eight fields with multiplier 31 in declaration order. Only the two price
		// fields can add 0 for a null value.
		int first = this.tokenA != null ? this.tokenA.hashCode() : 0;
		int result = (first * 31 + (this.tokenB != null ? this.tokenB.hashCode() : 0)) * 31;
		TokenPair pairValue = this.pair;
		result = (result + (pairValue != null ? pairValue.hashCode() : 0)) * 31;
		String addressValue = this.address;
		result = (result + (addressValue != null ? addressValue.hashCode() : 0)) * 31;
		BigDecimal decimal = this.fee;
		result = (result + (decimal != null ? decimal.hashCode() : 0)) * 31;
		PairPrice priceValue = this.pairPrice;
		result = (result + (priceValue != null ? priceValue.hashCode() : 0)) * 31;
		decimal = this.tokenAPrice;
		result = (result + (decimal != null ? decimal.hashCode() : 0)) * 31;
		decimal = this.tokenBPrice;
		return result + (decimal != null ? decimal.hashCode() : 0);
	}

	@NotNull
	@Override
	public String toString() {
		return "AddLiquidityDataRes(tokenA=" + this.tokenA + ", tokenB=" + this.tokenB + ", pair=" + this.pair + ", address=" + this.address + ", fee=" + this.fee + ", pairPrice=" + this.pairPrice + ", tokenAPrice=" + this.tokenAPrice + ", tokenBPrice=" + this.tokenBPrice + ")";
	}
}
