/*
 * Feeds a MediatorLiveData with pairs whose first element is the latest value of another LiveData
 * and whose second is the value that just changed, mirroring PairObserver.
 */
package app.state;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

public final class ReversedPairObserver<T> implements Observer<T> {
    public final MediatorLiveData mediator;
    public final LiveData other;

    public ReversedPairObserver(MediatorLiveData mediator, LiveData other, LiveData source) {
        this.mediator = mediator;
        this.other = other;
    }

    // Emits (other value, changed value) once the other source has a value.
    @Override
    public final void onChanged(Object value) {
        Object otherValue = this.other.getValue();
        // Only the other source is null-checked, so a change that arrives before it has data is
        // dropped rather than queued.
        if (otherValue != null) {
            this.mediator.setValue(new Tuple2<>(otherValue, value));
        }
    }
}
