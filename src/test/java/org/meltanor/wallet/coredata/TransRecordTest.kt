/*
 * Decodes a response through TransRecord's own Retrofit converter factory and checks that tx_type
 * selects the subclass. It then checks that the decoded record comes back equal after passing
 * through a Parcel.
 */
package org.meltanor.wallet.coredata

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.app.data.TransRecord
import org.meltanor.wallet.network.MeltaNorResponse
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class TransRecordTest {
    /**
     * Exists only to supply the generic return type MeltaNorResponse<TransRecord> that the
     * converter factory is asked about.
     */
    interface Records {
        fun get(): MeltaNorResponse<TransRecord>
    }

    @Test
    fun recordsDecodeByTxTypeAndSurviveAParcel() {
        // The Retrofit instance only fills the required argument; no request is ever made.
        val converter = TransRecord.converterFactory.responseBodyConverter(
            Records::class.java.getMethod("get").genericReturnType,
            emptyArray(), Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        )!!
        // tx_type Swap must produce a SwapRecord, and the extra field must not stop decoding.
        val body = okhttp3.ResponseBody.create(
            null,
            """{"success":true,"data":{"tx_type":"Swap","tx_hash":"0x1","created_at":16,"status":"pending",
            "success":true,"from":"0xa","token":{"id_a":1,"id_b":2,"symbol_a":"ETH","symbol_b":"USDT"},
            "amount":{"amount_a":"1","amount_b":"2000"},"extra":1}}"""
        )
        @Suppress("UNCHECKED_CAST")
        val record = (converter.convert(body) as MeltaNorResponse<TransRecord>).data as TransRecord.SwapRecord
        assertEquals("USDT", record.token.symbol_b)
        assertEquals("2000", record.amount.amount_b)

        val parcel = Parcel.obtain()
        parcel.writeParcelable(record, 0)
        parcel.setDataPosition(0)
        // Reads back with TransRecord's class loader and compares by equality with the decoded
        // record.
        assertEquals(record, parcel.readParcelable<TransRecord>(TransRecord::class.java.classLoader))
        parcel.recycle()
    }
}
