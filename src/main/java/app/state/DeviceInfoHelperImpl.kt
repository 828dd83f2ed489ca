/*
 * Produces a device id from the first usable source: the cached field, the stored device info, the
 * MSA OAID, the Huawei advertising id, and finally a random UUID. A newly chosen id is persisted
 * through updateDeviceId, so later calls find it in the store. getIdFromMsa stores the SDK outcome
 * in msaResult, and later calls reuse it instead of starting the SDK again.
 */
package app.state

import android.content.Context
import f.a.a.repository.AppRepository
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

class DeviceInfoHelperImpl(
  private val context: Context,
  private val dataStoreFactory: AppRepository
) : VersionProvider {
  private var deviceId: String? = null
  override suspend fun getVersionName(): String {
    if (!deviceId.isNullOrBlank()) return deviceId!!
    val info = dataStoreFactory.getDeviceInfo().data.first()?.deviceId ?: ""
    if (!info.isBlank()) {
      deviceId = info
      return info
    }
    val msaId = getIdFromMsa()
    if (msaId == null) {
      val adInfo = try {
        AdvertisingIdClient.getAdvertisingIdInfo(context)
      } catch (e: Throwable) {
        Timber.e(e)
        null
      }
      // skip blank and zeroed ids
      val adId = adInfo?.takeIf { !it.isLimitAdTrackingEnabled }?.id
        ?.takeIf { it.isNotBlank() && !it.contains("000000") }
      val newId = adId ?: UUID.randomUUID().toString()
      updateDeviceId(newId)
      return newId
    }
    updateDeviceId(msaId)
    return msaId
  }

  suspend fun getIdFromMsa(): String? {
    Timber.d("getIdFromMsa")
    // The block busy-waits for up to 500 ms until the launched init job finishes. It then resumes
    // with (false, null). If the continuation was already resumed elsewhere, this second resume
    // throws, and the error is caught and logged.
    val res = msaResult ?: suspendCoroutine<Pair<Boolean, IdSupplier?>> { cont ->
      val callback = IdentifierCallback(cont)
      var delayed = false
      val startTime = System.currentTimeMillis()
      var initialized = false
      while (!delayed && System.currentTimeMillis() - startTime < 500) {
        if (!initialized) {
          initialized = true
          GlobalScope.launch {
            callback.requestMsaSdkInit()
            delayed = true
          }
        }
      }
      try {
        cont.resume(false to null)
      } catch (e: Throwable) {
        Timber.e(e)
      }
    }.also {
      msaResult = it
    }
    // An id is returned only when the flag is true and the supplier reports support. OAIDs
    // containing "000000" are rejected.
    return if (!res.first || res.second?.isSupported != true) {
      Timber.d("msa invalid")
      null
    } else {
      val id = res.second?.oaid
      if (id?.contains("000000") == true) {
        Timber.d("invalid msa id: $id")
        null
      } else {
        Timber.d("msa id: $id")
        id
      }
    }
  }

  /**
   * Failed outcomes are cached too, so a failed SDK start is not retried by this instance.
   */
  private var msaResult: Pair<Boolean, IdSupplier?>? = null

  /**
   * Starts the MSA SDK, which answers through this callback. If the start throws, the waiting
   * caller is resumed without an id supplier.
   */
  private fun IdentifierCallback.requestMsaSdkInit() {
    val code = try {
      MdidSdkHelper.InitSdk(context, true, this)
    } catch (e: Throwable) {
      Timber.e(e)
      @Suppress("UNCHECKED_CAST")
      (continuation as Continuation<Pair<Boolean, IdSupplier?>>).resume(false to null)
      null
    }
    Timber.d("code: $code")
  }

  /**
   * Sets the in-memory cache first, then persists the id to the device-info store.
   */
  suspend fun updateDeviceId(deviceId: String) {
    this.deviceId = deviceId
    dataStoreFactory.getDeviceInfo().updateData { it.copy(deviceId = deviceId) }
  }
}
