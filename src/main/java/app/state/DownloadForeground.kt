package app.state

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DownloadForeground(
  private val flow: Flow<Pair<Int, String>>,
  private val onUpdate: (Int) -> Unit,
) {
  suspend fun run() = flow.collect(DownloadCollector())
  
  private inner class DownloadCollector : FlowCollector<Pair<Int, String>> {
    // Each value starts its own main-thread job, so emit returns without waiting for onUpdate;
    // only the Int reaches it.
    override suspend fun emit(value: Pair<Int, String>) {
      MainScope()
        .launch(Dispatchers.Main) {
          onUpdate(value.first)
        }
    }
  }
}
