package app.asset;

/**
 * Callback that receives the AssetL1DetailFragment involved in the account change.
 */
public interface OnAccountChangedListener {

    void onAccountChanged(AssetL1DetailFragment fragment);
}
