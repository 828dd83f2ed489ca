/*
 * Feeds a MediatorLiveData with pairs whose first element is the value that just changed and whose
 * second is the latest value of another LiveData. Nothing is emitted while that other source holds
 * null.
 */
package app.state;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

public final class PairObserver<T> implements Observer<T> {
    public final MediatorLiveData mediator;
    public final LiveData other;

    public PairObserver(MediatorLiveData mediator, LiveData source, LiveData other) {
        this.mediator = mediator;
        this.other = other;
    }

    // Emits (changed value, other value) once the other source has a value.
    @Override
    public final void onChanged(Object value) {
        Object otherValue = this.other.getValue();
        // Only the other source is null-checked; a null changed value is still placed in the pair.
        if (otherValue != null) {
            this.mediator.setValue(new Tuple2<>(value, otherValue));
        }
    }
}
