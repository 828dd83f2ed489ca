@file:JvmName("NumberFormatKt")

package app.home.list

import app.feed.options.FeedOptions
import app.service.AppQueries
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.meltanor.wallet.app.data.TransRecord
import retrofit2.Retrofit
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

/**
 * 保留位数有效数字
 */
fun String.roundEffectiveString(
    scale: Int,
    roundingMode: RoundingMode = RoundingMode.HALF_UP
): String {
    return (this.toBigDecimalOrNull() ?: BigDecimal.ZERO).roundEffectiveDecimal(
        scale,
        roundingMode
    ).toPlainString()
}

/**
 * 保留位数有效数字
 */
fun BigDecimal.roundEffectiveDecimal(
    scale: Int,
    roundingMode: RoundingMode = RoundingMode.HALF_UP
): BigDecimal {
    // Rounds by significant digits below 1 and by fixed decimals otherwise. For 0.000123456 with
    // scale 3, the first nonzero digit of "0.000123456" is at index 5. Minus the "0." prefix that
    // gives 3 leading zeros, and 3 + 3 = 6 yields 0.000123.
    val integerPart = this.setScale(0, RoundingMode.FLOOR)
    // 整数保留为本身
    if (this.compareTo(integerPart) == 0) return this
    // 0-1之间的小数
    if (integerPart.compareTo(BigDecimal.ZERO) == 0) {
        var destScale = -1
        val scaleFactor = this.subtract(integerPart)
        val remainStr = scaleFactor.toPlainString()
        for (i in remainStr.indices) {
            val item = remainStr[i]
            if (item != '0' && item != '.') {
                destScale = i
                break
            }
        }
        if (destScale == -1) return this
        destScale -= 2
        val scaleAbl = destScale + scale
        // Caps the scale at the digits actually present, so 0.05 with scale 3 keeps scale 2 (0.05)
        // instead of padding to 0.0500.
        val limit = (remainStr.length - 2).let {
            if (it < 0) 0 else it
        }
        destScale = if (scaleAbl > limit) {
            limit
        } else {
            scaleAbl
        }
        return this.setScale(destScale, roundingMode)
    } else {
        // With a nonzero integer part, scale means plain decimal places: 12.3456 with scale 2
        // gives 12.35.
        return this.setScale(scale, roundingMode)
    }
}

/**
 * 保留几位小数
 */
fun roundDouble(value: Double, decimal: Int) =
    String.format(Locale.ROOT, "%.${decimal}f", value).toDouble()

/**
 * 保留几位小数
 */
fun BigDecimal.roundDecimal(
    decimal: Int = 6,
    roundingMode: RoundingMode = RoundingMode.HALF_UP
): BigDecimal = this.setScale(decimal, roundingMode)

/**
 * 根据格式化字符串转化小数位数
 */
fun String.roundDecimalString(decimal: Int): String {
    return when (decimal) {
        0 -> {
            // toBigInteger truncates toward zero, so "3.9" gives "3"; unparseable input gives "0".
            this.toBigDecimalOrNull()?.toBigInteger()?.toString() ?: "0"
        }
        else -> {
            // roundDouble formats with Locale.ROOT so the '.' separator parses back. Going through
            // BigDecimal prints plain digits, so "0.00001" with 5 decimals yields "0.000010"
            // rather than "1.0E-5".
            roundDouble(this.toDoubleOrNull() ?: 0.0, decimal).toString().toBigDecimal().toPlainString()
        }
    }
}

/**
 * 格式化价格
 */
fun String.toDollarString(): String {
    // Two significant digits below 1: "0.0012345" gives "$0.0012".
    return "$" + (this.toBigDecimalOrNull() ?: BigDecimal.ZERO).roundEffectiveDecimal(2).toPlainString()
}

/**
 * 格式化时间
 */
fun formatDate(timestamp: Long, pattern: String): String {
    return SimpleDateFormat(pattern).format(Date(timestamp))
}

/**
 * 格式化百分比
 */
fun formatPercentage(value: Double, decimal: Int = 2, isAddRed: Boolean = false): String {
    // 拼接百分号
    val percentage = roundDouble(value * 100, decimal).toString() + "%"
    // For 0.01234 with decimal 2 the text is "1.23%". isAddRed adds "+" only to positive values,
    // since negatives already carry "-" and zero gets no sign.
    return if (isAddRed) {
        (if (value > 0) "+" else "") + percentage
    } else {
        percentage
    }
}

/**
 * 格式化百分比 字符串扩展
 */
fun String.toPercentageString(decimal: Int = 2, isAddRed: Boolean = false): String {
    return formatPercentage(this.toDoubleOrNull() ?: 0.0, decimal, isAddRed)
}

/**
 * 生成 retrofit
 */
fun buildRetrofit(okHttpClient: OkHttpClient): Retrofit {
    // When the system property read in apply is set, a second baseUrl call replaces the default
    // with that value plus the same path.
    return Retrofit.Builder()
        .baseUrl("https://mobile.dex.example/1/v1/")
        .addConverterFactory(Json(builderAction = FeedOptions.INSTANCE as JsonBuilder.() -> Unit).asConverterFactory("application/json".toMediaType()))
        .client(okHttpClient)
        .apply { System.getProperty("meltanor.stubs")?.let { baseUrl("$it/1/v1/") } }
        .build()
}

fun buildTransRetrofit(okHttpClient: OkHttpClient): Retrofit {
    // Same setup as buildRetrofit, but with the TransRecord converter factory instead of the JSON
    // one.
    return Retrofit.Builder()
        .baseUrl("https://mobile.dex.example/1/v1/")
        .addConverterFactory(TransRecord.converterFactory)
        .client(okHttpClient)
        .apply { System.getProperty("meltanor.stubs")?.let { baseUrl("$it/1/v1/") } }
        .build()
}

/**
 * Tokens from the cache, fetched when it has none.
 */
fun AppQueries.fetchDealsDefault() = getTokens(false)

/**
 * Token pairs from the cache, fetched when it has none.
 */
fun AppQueries.fetchTickersDefault() = getTokenPairs(false)

/**
 * 转化成 Map
 */
fun <K, T> List<T>.toMapByKey(keyGetter: (T) -> K): Map<K, T> =
    mutableMapOf<K, T>().apply {
        // A duplicate key keeps the last element; mutableMapOf is a LinkedHashMap, so keys stay in
        // first-seen order.
        this@toMapByKey.forEach {
            put(keyGetter(it), it)
        }
    }

// 异常处理扩展

/**
 * 挂起后在调度器上抛出异常
 */
suspend fun reportError(e: Exception) {
    // Suspends, then resumes the intercepted continuation with e from a task on
    // Dispatchers.Default, so the exception is thrown at the caller's suspension point on its own
    // dispatcher; returning COROUTINE_SUSPENDED marks the result as arriving later.
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(e)
        })
        COROUTINE_SUSPENDED
    }
}
