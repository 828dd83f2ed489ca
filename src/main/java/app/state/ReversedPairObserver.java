package app.state;

import androidx.lifecycle.LiveData;

/**
 * Same as PairObserver with the order swapped: the other source's value comes first and the
 * changed value second.
 */
public final class ReversedPairObserver<T> implements d1.s.g0 {
    public final d1.s.d0 mediator;
    public final LiveData other;

    public ReversedPairObserver(d1.s.d0 mediator, LiveData other, LiveData source) {
        this.mediator = mediator;
        this.other = other;
    }

    // Emits (other value, changed value) once the other source has a value.
    @Override
    public final void a(Object value) {
        Object otherValue = this.other.d();
        if (otherValue != null) {
            this.mediator.k(new Tuple2<>(otherValue, value));
        }
    }
}
