/*
 * OkHttp interceptor that adds a shared set of headers to every outgoing request: locale language,
 * platform, fixed version code and name, channel label, the "xd" value from the version provider,
 * and a millisecond timestamp. It also signs these values. The parameters are sorted by key,
 * joined as key=value pairs with "&", and a fixed salt string is appended. That text is hashed
 * with MD5, and the lowercase hex result goes out as header "t".
 */
package app.feed

import app.locale.LocaleProvider
import app.locale.getLocale
import app.state.NamedItem
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.security.MessageDigest

class MeltaNorCommonInterceptor(
  private val localeManager: LocaleProvider,
  private val channelHelper: NamedItem,
  private val deviceInfoHelper: app.state.VersionProvider
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // runBlocking blocks the thread running the interceptor until the suspend call returns.
    val xd = runBlocking { deviceInfoHelper.getVersionName() }
    val timestamp = String.format("%s", System.currentTimeMillis())
    val locale = localeManager.getLocale().language ?: ""
    val newParams = mapOf(
      "Locale" to locale,
      "os" to "android",
      "version-code" to 105.toString(),
      "version-name" to "0.1.5",
      "channel" to channelHelper.getLabel(),
      "xd" to xd,
      "timestamp" to timestamp
    )
    // Plain String order puts uppercase first, so "Locale" leads, followed by channel, os,
    // timestamp, version-code, version-name and xd.
    val paraStr = newParams.keys.sortedWith(KeyComparator()).map {
      "$it=${newParams[it]}"
    }.joinToString("&")
    val sign = "$paraStr${"REQUEST_SIGN_SALT"}".toByteArray()
    val result = MessageDigest.getInstance("MD5").digest(sign)
    var md5str = ""
    // The %02x format prints each byte, negative ones included, as two hex digits, so the 16-byte
    // digest becomes 32 characters.
    result.forEach {
      md5str += String.format("%02x", it)
    }
    // every parameter goes out as a header, followed by the signature "t"
    val builder = request.newBuilder()
    newParams.forEach { (key, value) -> builder.addHeader(key, value) }
    builder.addHeader("t", md5str)
    val newRequest = builder.build()
    return chain.proceed(newRequest)
  }

  private class KeyComparator :
    Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
      return o1.compareTo(o2)
    }
  }

  companion object
}
