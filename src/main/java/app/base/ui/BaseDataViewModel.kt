/*
 * Gives subclass view models three observable fields (loading, loaded data, failure), which this
 * class never sets itself.
 */
package app.base.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseDataViewModel<DATA : Any> : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val data = MutableLiveData<DATA>()
    val failed = MutableLiveData<Boolean>()
}
