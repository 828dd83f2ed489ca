package app.asset;

/**
 * Implemented by the injection component to fill AssetL1DetailFragment's fields.
 */
public interface AssetL1DetailFragmentInjector {

    void inject(AssetL1DetailFragment fragment);
}
