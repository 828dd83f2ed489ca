package d1.s

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class r : CoroutineScope {
    abstract fun a(): Lifecycle

    /**
     * The returned Job covers the wait: block starts only once a() reaches Lifecycle.State.RESUMED.
     */
    fun c(block: suspend CoroutineScope.() -> Unit): Job = launch {
        a().whenStateAtLeast(
            Lifecycle.State.RESUMED,
            block
        )
    }
}
