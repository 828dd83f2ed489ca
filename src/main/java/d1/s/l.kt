/*
 * Forwards each value of this flow into the LiveData scope, suspending until the flow completes.
 */
package d1.s

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.Flow

suspend inline fun <T> Flow<T>.l(scope: LiveDataScope<T>) = collect {
    scope.emit(it)
}
