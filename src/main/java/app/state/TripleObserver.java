package app.state;

import androidx.lifecycle.LiveData;

/**
 * Emits nothing while second or third is null. A null changed value still goes into the first
 * slot.
 */
public final class TripleObserver<T> implements d1.s.g0 {
    public final d1.s.d0 mediator;
    public final LiveData second;
    public final LiveData third;

    public TripleObserver(d1.s.d0 mediator, LiveData source, LiveData second, LiveData third) {
        this.mediator = mediator;
        this.second = second;
        this.third = third;
    }

    // Emits (changed value, second, third) once both other sources have values.
    @Override
    public final void a(Object value) {
        Object secondValue = this.second.d();
        if (secondValue != null) {
            Object thirdValue = this.third.d();
            if (thirdValue != null) {
                this.mediator.k(new Tuple3<>(value, secondValue, thirdValue));
            }
        }
    }
}
