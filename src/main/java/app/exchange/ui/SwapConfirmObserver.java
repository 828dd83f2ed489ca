/*
 * Stores each SwapConfirmData that a LiveData emits on the fragment as pendingConfirmData,
 * replacing the previous one without touching any view.
 */
package app.exchange.ui;

import androidx.lifecycle.Observer;

public final class SwapConfirmObserver<T> implements Observer<T> {
    public final ExchangeFragment fragment;

    public SwapConfirmObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override
    public void onChanged(Object o) {
        SwapConfirmData swapConfirmData = (SwapConfirmData) o;
        this.fragment.pendingConfirmData = swapConfirmData;
    }
}
