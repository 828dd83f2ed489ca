package app.hilt;

/**
 * Receives a MainAssetFragment once, when BaseHiltFragment first attaches.
 */
public interface HiltComponentListener {
    void injectMainAssetFragment(MainAssetFragment fragment);
}
