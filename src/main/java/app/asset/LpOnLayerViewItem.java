/*
 * List row for a token-pair entry shown on a layer. It holds display strings for symbol, amount
 * and value, plus an integer id and both tokens, and the AssetListItem getters map onto those
 * strings.
 */
package app.asset;

import java.util.Objects;

import org.meltanor.wallet.app.data.Token;

public final class LpOnLayerViewItem extends AssetListItem {
    public final String symbolDesc;
    public final String amountDesc;
    public final String valueDesc;
    public final int id;
    public final Token tokenA;
    public final Token tokenB;

    public LpOnLayerViewItem(String symbolDesc, String amountDesc, String valueDesc, int id, Token tokenA,
            Token tokenB) {
        // Passes null up to AssetListItem; the name, amount and value text come from the getters
        // below.
        super(null);
        this.symbolDesc = symbolDesc;
        this.amountDesc = amountDesc;
        this.valueDesc = valueDesc;
        this.id = id;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LpOnLayerViewItem) {
                LpOnLayerViewItem other = (LpOnLayerViewItem) o;
                // Every field, including id, must match, so two rows with the same text but
                // different ids stay distinct.
                if (Objects.equals(symbolDesc, other.symbolDesc) && Objects.equals(amountDesc, other.amountDesc)
                        && Objects.equals(valueDesc, other.valueDesc) && id == other.id
                        && Objects.equals(tokenA, other.tokenA) && Objects.equals(tokenB, other.tokenB)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (symbolDesc != null ? symbolDesc.hashCode() : 0) * 31;
        result = (result + (amountDesc != null ? amountDesc.hashCode() : 0)) * 31;
        // The int id is added raw between valueDesc and tokenA, and each step is multiplied by 31;
        // an all-null row with id 2 hashes to 2*31*31 = 1922.
        result = ((result + (valueDesc != null ? valueDesc.hashCode() : 0)) * 31 + id) * 31;
        result = (result + (tokenA != null ? tokenA.hashCode() : 0)) * 31;
        return result + (tokenB != null ? tokenB.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LPOnLayerViewItem(symbolDesc=" + symbolDesc + ", amountDesc=" + amountDesc + ", valueDesc="
                + valueDesc + ", id=" + id + ", tokenA=" + tokenA + ", tokenB=" + tokenB + ")";
    }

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
