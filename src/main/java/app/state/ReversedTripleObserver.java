/*
 * Feeds a MediatorLiveData with triples in which the changed value takes the middle slot, between
 * the latest values of the first and third sources. Emission waits until both of those hold
 * non-null values.
 */
package app.state;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

public final class ReversedTripleObserver<T> implements Observer<T> {
    public final MediatorLiveData mediator;
    public final LiveData first;
    public final LiveData third;

    public ReversedTripleObserver(MediatorLiveData mediator, LiveData first, LiveData source, LiveData third) {
        this.mediator = mediator;
        this.first = first;
        this.third = third;
    }

    // Emits (first, changed value, third) once both other sources have values.
    @Override
    public final void onChanged(Object value) {
        Object firstValue = this.first.getValue();
        // First is checked before third. If either is null, nothing is set and the mediator keeps
        // its previous value; a null changed value itself still passes.
        if (firstValue != null) {
            Object thirdValue = this.third.getValue();
            if (thirdValue != null) {
                this.mediator.setValue(new Tuple3<>(firstValue, value, thirdValue));
            }
        }
    }
}
