package app.zalrarel;
import androidx.lifecycle.MediatorLiveData;

import androidx.lifecycle.Observer;


import org.meltanor.wallet.app.data.GasTracker;

/**
 * Forwards each received gas tracker into the mediator live data it was created for.
 * @param <T> type of data to forward
 */
public final class GasTrackerForwarder<T> implements Observer<T> {

    public final Object owner;
    public final int kind;

    /**
     * value must be the object whose l() receives each tracker; it is cast when a value arrives,
     * not here.
     */
    public GasTrackerForwarder(int kind, Object value) {
        this.kind = kind;
        this.owner = value;
    }


    @Override
    public final void onChanged(Object value) {
        // Kinds 0 and 1 behave the same way. Any other kind reaches throw null, which throws a
        // NullPointerException.
        switch (kind) {
            case 0:
                GasTracker tracker = (GasTracker) value;
                ((MediatorLiveData) owner).postValue(tracker);
                return;
            case 1:
                GasTracker forwardedTracker = (GasTracker) value;
                ((MediatorLiveData) owner).postValue(forwardedTracker);
                return;

        }
        throw null;
    }
}
