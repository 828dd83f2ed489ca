/*
 * Declares attach, which receives the ExchangeFragment an implementation works with.
 */
package app.exchange.ui;

public interface SwapFragmentBinder {
    void attach(ExchangeFragment exchangeFragment);
}
