package app.state;

import androidx.lifecycle.LiveData;

/**
 * Emits nothing until the other source holds a non-null value. A null changed value is still
 * passed through.
 */
public final class PairObserver<T> implements d1.s.g0 {
    public final d1.s.d0 mediator;
    public final LiveData other;

    public PairObserver(d1.s.d0 mediator, LiveData source, LiveData other) {
        this.mediator = mediator;
        this.other = other;
    }

    // Emits (changed value, other value) once the other source has a value.
    @Override
    public final void a(Object value) {
        Object otherValue = this.other.d();
        if (otherValue != null) {
            this.mediator.k(new Tuple2<>(value, otherValue));
        }
    }
}
