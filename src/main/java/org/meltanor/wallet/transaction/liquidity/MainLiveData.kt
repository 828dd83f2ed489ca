package org.meltanor.wallet.transaction.liquidity

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData whose value may be set from the loading and submitting coroutines on IO: set
 * off the main thread, the value is posted to it.
 */
class MainLiveData<T> : MutableLiveData<T>() {
    public override fun setValue(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }
}
