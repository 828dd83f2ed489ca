package app.zalrarel;

import d1.s.d0;
import d1.s.g0;

import org.meltanor.wallet.app.data.GasTracker;

/**
 * Forwards each received gas tracker into the mediator live data it was created for.
 * @param <T> type of data to forward
 */
public final class GasTrackerForwarder<T> implements g0 {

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
    public final void a(Object value) {
        // Kinds 0 and 1 behave the same way. Any other kind reaches throw null, which throws a
        // NullPointerException.
        switch (kind) {
            case 0:
                GasTracker tracker = (GasTracker) value;
                ((d0) owner).l(tracker);
                return;
            case 1:
                GasTracker forwardedTracker = (GasTracker) value;
                ((d0) owner).l(forwardedTracker);
                return;

        }
        throw null;
    }
}
