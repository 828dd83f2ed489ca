/*
 * Base type for asset rows that expose a decimal amount and a value as BigDecimal.
 */
package app.asset;

import java.math.BigDecimal;

public abstract class AssetItem {

    public AssetItem() {}

    public abstract BigDecimal getAmountDecimal();

    public abstract BigDecimal getValue();
}
