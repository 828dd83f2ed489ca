package d1.s

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class r : CoroutineScope {
    abstract fun a(): q

    /**
     * The returned Job covers the wait: block starts only once a() reaches q.b.RESUMED.
     */
    fun c(block: suspend CoroutineScope.() -> Unit): Job = launch {
        a().whenStateAtLeast(
            q.b.RESUMED,
            block
        )
    }
}
