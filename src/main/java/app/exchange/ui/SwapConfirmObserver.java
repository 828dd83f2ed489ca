package app.exchange.ui;

public final class SwapConfirmObserver<T> implements d1.s.g0 {
    public final ExchangeFragment fragment;

    public SwapConfirmObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    /**
     * Only keeps the latest confirmation data on the fragment; nothing is shown here.
     */
    @Override // d1.s.g0
    public void a(Object o) {
        SwapConfirmData swapConfirmData = (SwapConfirmData) o;
        this.fragment.pendingUpdate = swapConfirmData;
    }
}
