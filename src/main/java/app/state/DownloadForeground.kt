package app.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DownloadForeground(
  private val flow: Flow<Pair<Double, String>>,
  private val onUpdate: (Double) -> Unit,
) {
  suspend fun run() = flow.collect(DownloadCollector())
  
  private inner class DownloadCollector : FlowCollector<Pair<Double, String>> {
    // Each value starts its own main-thread job, so emit returns without waiting for onUpdate;
    // only the Double reaches it.
    override suspend fun emit(value: Pair<Double, String>) {
      MainScope()
        .launch(Dispatchers.Main) {
          onUpdate(value.first)
        }
    }
  }
}
