/*
 * Plain JUnit test of MeltaNorCommonInterceptor in an OkHttp chain, with fake locale, channel and
 * device providers. A second interceptor captures the outgoing request and answers 200 without
 * touching the network, so the test reads exactly the headers that were added. Each header value
 * is checked, then header t must equal the MD5 hex of the headers sorted by name, joined as
 * key=value pairs with an ampersand, followed by the salt text.
 */
package app.feed

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LiveData
import app.locale.LocaleProvider
import app.state.NamedItem
import app.state.VersionProvider
import java.security.MessageDigest
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class MeltaNorCommonInterceptorTest {

    @Test
    fun everyRequestCarriesTheCommonHeadersAndTheirSignature() {
        val locale = object : LocaleProvider {
            // The other members throw, so the test fails if the interceptor uses them.
            override val localeLiveData: LiveData<Locale> get() = throw UnsupportedOperationException()
            override val locale: Locale = Locale("zh", "CN")
            override fun wrapContext(context: Context, localeToSwitchTo: Locale): ContextWrapper = throw UnsupportedOperationException()
        }
        val channel = object : NamedItem { override fun getLabel() = "10000" }
        val device = object : VersionProvider { override suspend fun getVersionName() = "device-1" }
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(MeltaNorCommonInterceptor(locale, channel, device))
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("".toResponseBody()).build()
            }
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1/tokens").build()).execute().close()

        val headers = sent!!.headers
        val expected = mapOf("Locale" to "zh", "os" to "android", "version-code" to "105", "version-name" to "0.1.5",
            "channel" to "10000", "xd" to "device-1", "timestamp" to headers["timestamp"]!!)
        expected.forEach { (key, value) -> assertEquals(key, value, headers[key]) }
        // The sorted keys are Locale, channel, os, timestamp, version-code, version-name, xd; the
        // uppercase L sorts before the lowercase letters.
        val signed = expected.keys.sorted().joinToString("&") { "$it=${expected[it]}" } + "REQUEST_SIGN_SALT"
        // Each digest byte becomes two lowercase hex digits.
        val md5 = MessageDigest.getInstance("MD5").digest(signed.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(md5, headers["t"])
    }
}
