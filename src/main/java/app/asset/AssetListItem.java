/*
 * Base type for asset list rows; subclasses supply the three display strings an adapter binds.
 */
package app.asset;

public abstract class AssetListItem {
    public AssetListItem(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    public AssetListItem() {}

    public abstract String getName();

    public abstract String getAmount();

    public abstract String getLegalCurrencyAmount();
}
