/*
 * Single-method contract that takes an AssetDetailFragment to act on through inject.
 */
package app.asset;

public interface AssetDetailInjector {

    void inject(AssetDetailFragment fragment);
}
