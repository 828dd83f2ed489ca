/*
 * Display item for one token in an asset list. It holds three strings plus the token, exposes them
 * through the AssetListItem getters, and is compared by all four fields.
 */
package app.asset;

import java.util.Objects;

import org.meltanor.wallet.app.data.Token;

public final class TokenOnLayerViewItem extends AssetListItem {
    public final String symbolDesc;
    public final String amountDesc;
    public final String valueDesc;
    public final Token token;

    public TokenOnLayerViewItem(String symbolDesc, String amountDesc, String valueDesc, Token token) {
        super();
        this.symbolDesc = symbolDesc;
        this.amountDesc = amountDesc;
        this.valueDesc = valueDesc;
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TokenOnLayerViewItem) {
                TokenOnLayerViewItem other = (TokenOnLayerViewItem) o;
                // Two items are equal only when all three strings and the token are equal, with
                // nulls matching nulls.
                if (Objects.equals(symbolDesc, other.symbolDesc) && Objects.equals(amountDesc, other.amountDesc)
                        && Objects.equals(valueDesc, other.valueDesc) && Objects.equals(token, other.token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order with multiplier 31 and null as 0, so swapping the
        // symbolDesc and amountDesc values usually changes the hash.
        int result = (symbolDesc != null ? symbolDesc.hashCode() : 0) * 31;
        result = (result + (amountDesc != null ? amountDesc.hashCode() : 0)) * 31;
        result = (result + (valueDesc != null ? valueDesc.hashCode() : 0)) * 31;
        return result + (token != null ? token.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("TokenOnLayerViewItem(symbolDesc=").append(symbolDesc).append(", amountDesc=")
                .append(amountDesc).append(", valueDesc=").append(valueDesc).append(", token=").append(token)
                .append(")").toString();
    }

    /**
     * The getters return the stored strings unchanged: getAmount gives amountDesc, getName gives
     * symbolDesc and getLegalCurrencyAmount gives valueDesc.
     */
    @Override
    public String getAmount() {
        return amountDesc;
    }

    @Override
    public String getName() {
        return symbolDesc;
    }

    @Override
    public String getLegalCurrencyAmount() {
        return valueDesc;
    }
}
