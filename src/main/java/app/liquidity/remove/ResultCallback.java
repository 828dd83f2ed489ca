/*
 * Single-method callback that is handed an AddLiquidityFragment.
 */
package app.liquidity.remove;

public interface ResultCallback {
    void onResult(final AddLiquidityFragment p0);
}
