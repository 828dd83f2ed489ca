/*
 * Runs a suspend request up to retry times and returns the first non-null data from a successful
 * response. It returns null once all attempts fail.
 */
package app.feed

import f.a.a.error.ServerResponseException
import org.meltanor.wallet.network.MeltaNorResponse
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

object RequestHelper {

  suspend fun <DATA> fetchData(
    block: suspend () -> MeltaNorResponse<out DATA>,
    retry: Int = 1
  ): DATA? {
    var data: DATA? = null
    var count = 0
    // If retry is zero or negative, the loop never runs and null is returned.
    while (data == null && count < retry) {
      count++
      try {
        val response = block()
        if (response.success && response.data != null) {
          data = response.data
        } else {
          throw ServerResponseException()
        }
      } catch (e: CancellationException) {
        // Cancellation is rethrown here so the generic catch below does not swallow it and keep
        // retrying.
        throw e
      } catch (e: Exception) {
        Timber.e(e, "fetch data error")
      }
    }
    return data
  }
}
