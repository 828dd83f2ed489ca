package app.hilt.lp;

/**
 * Receives a LiquidityFragment once, when BaseHiltFragmentLp first attaches.
 */
public interface HiltComponentListenerLp {
    void injectLiquidityFragment(LiquidityFragment fragment);
}
