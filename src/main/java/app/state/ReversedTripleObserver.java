package app.state;

import androidx.lifecycle.LiveData;

/**
 * The changed value goes into the middle slot. Nothing is emitted while first or third is null,
 * though a null changed value is still passed.
 */
public final class ReversedTripleObserver<T> implements d1.s.g0 {
    public final d1.s.d0 mediator;
    public final LiveData first;
    public final LiveData third;

    public ReversedTripleObserver(d1.s.d0 mediator, LiveData first, LiveData source, LiveData third) {
        this.mediator = mediator;
        this.first = first;
        this.third = third;
    }

    // Emits (first, changed value, third) once both other sources have values.
    @Override
    public final void a(Object value) {
        Object firstValue = this.first.d();
        if (firstValue != null) {
            Object thirdValue = this.third.d();
            if (thirdValue != null) {
                this.mediator.k(new Tuple3<>(firstValue, value, thirdValue));
            }
        }
    }
}
