/*
 * Feeds a MediatorLiveData with triples whose first element is the value that just changed,
 * followed by the latest values of the second and third sources. Emission waits until both of
 * those hold non-null values.
 */
package app.state;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

public final class TripleObserver<T> implements Observer<T> {
    public final MediatorLiveData mediator;
    public final LiveData second;
    public final LiveData third;

    public TripleObserver(MediatorLiveData mediator, LiveData source, LiveData second, LiveData third) {
        this.mediator = mediator;
        this.second = second;
        this.third = third;
    }

    // Emits (changed value, second, third) once both other sources have values.
    @Override
    public final void onChanged(Object value) {
        Object secondValue = this.second.getValue();
        // Second is checked before third. If either is null, nothing is set and the mediator keeps
        // its previous value; a null changed value itself still passes.
        if (secondValue != null) {
            Object thirdValue = this.third.getValue();
            if (thirdValue != null) {
                this.mediator.setValue(new Tuple3<>(value, secondValue, thirdValue));
            }
        }
    }
}
