/*
 * Observer for a third LiveData that feeds a MediatorLiveData. On each change it reads the current
 * values of two other sources. Only when both are non-null does it set the mediator to a Tuple3 of
 * those values and the new value.
 */
package app.state;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class ThirdSourceTripleObserver<T> implements Observer<T> {
    public final MediatorLiveData mediator;
    public final LiveData first;
    public final LiveData second;

    public ThirdSourceTripleObserver(MediatorLiveData mediator, LiveData first, LiveData second, LiveData source) {
        this.mediator = mediator;
        this.first = first;
        this.second = second;
    }

    // Emits (first, second, changed value) once both other sources have values.
    @Override
    public final void onChanged(Object value) {
        Object firstValue = this.first.getValue();
        if (firstValue != null) {
            Object secondValue = this.second.getValue();
            if (secondValue != null) {
                // Runs on the main thread, where the mediator calls its observers, so setValue is
                // allowed.
                this.mediator.setValue(new Tuple3<>(firstValue, secondValue, value));
            }
        }
    }
}
