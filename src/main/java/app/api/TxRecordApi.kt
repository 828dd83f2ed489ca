/*
 * Declares paged transaction-record queries for a Retrofit client, each a suspend call returning
 * the shared response wrapper. All three methods hit the same GET txs endpoint and differ only in
 * which filters go into the query string: types, token, or both. Address, start and limit are sent
 * every time, with start and limit selecting the page.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query
import org.meltanor.wallet.app.data.TransRecordData
import org.meltanor.wallet.network.MeltaNorResponse

/**
 * All parameters are non-null, so every declared query key appears in each request.
 */
interface TxRecordApi {

    /**
     * 根据交易类型查询交易记录
     */
    @GET("txs")
    suspend fun getTransRecordsByType(@Query("types") type: String,
                                      @Query("address") address: String,
                                      @Query("start") start: Int,
                                      @Query("limit") limit: Int): MeltaNorResponse<TransRecordData>

    /**
     * 根据TokenId查询交易记录
     */
    @GET("txs")
    suspend fun getTransRecordsByToken(@Query("token") token: Int,
                                      @Query("address") address: String,
                                      @Query("start") start: Int,
                                      @Query("limit") limit: Int): MeltaNorResponse<TransRecordData>

    /**
     * 根据TokenId和交易类型查询交易记录
     */
    @GET("txs")
    suspend fun getTransRecordsByTokenAndType(@Query("token") token: Int,
                                       @Query("types") type: String,
                                       @Query("address") address: String,
                                       @Query("start") start: Int,
                                       @Query("limit") limit: Int): MeltaNorResponse<TransRecordData>
}
