/*
 * Declares the wallet backend's HTTP calls for a Retrofit client as suspend functions, each
 * returning its payload inside the shared response wrapper. Read calls fetch token lists, prices,
 * pairs, balances, account info, fees, gas data, rankings, quotes, configuration, upgrade info and
 * search results, and most of them take no arguments. Calls that take an address or search text
 * insert it as a path segment, while getTokenRank sends its type as a query parameter.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import org.meltanor.wallet.account.data.L2AccountInfo
import org.meltanor.wallet.account.data.TxAddLiquidityData
import org.meltanor.wallet.account.data.TxChangePubKeyData
import org.meltanor.wallet.account.data.TxRemoveLiquidityData
import org.meltanor.wallet.account.data.TxSwapData
import org.meltanor.wallet.account.data.TxTransferData
import org.meltanor.wallet.account.data.TxWithdrawData
import org.meltanor.wallet.app.data.AccountBalances
import org.meltanor.wallet.app.data.AppSyncConf
import org.meltanor.wallet.app.data.GasTracker
import org.meltanor.wallet.app.data.PairPrice
import org.meltanor.wallet.app.data.QuotesItem
import org.meltanor.wallet.app.data.SearchRes
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenOutline
import org.meltanor.wallet.app.data.TokenPair
import org.meltanor.wallet.app.data.TokenPrice
import org.meltanor.wallet.app.data.TransFee
import org.meltanor.wallet.main.home.HomeData
import org.meltanor.wallet.network.MeltaNorResponse
import org.meltanor.wallet.utils.AppUpgradeInfo

/**
 * Every submit method posts to the same tx path and returns a nullable String, so the kind of
 * transaction is told apart only by the body type and how it is serialised. Path values such as
 * the address or the search content are URL-encoded by Retrofit before they are inserted into the
 * URL.
 */
interface WalletApi {

    /**
     * 获取代币信息
     */
    @GET("tokens")
    suspend fun getTokens(): MeltaNorResponse<List<Token>>

    /**
     * 获取钱包余额信息
     */
    @GET("account/{address}/balances")
    suspend fun getAccountBalances(@Path("address") address: String): MeltaNorResponse<AccountBalances>

    /**
     * 获取L2账户信息
     */
    @GET("account/{address}/info")
    suspend fun getAccountInfo(@Path("address") address: String): MeltaNorResponse<L2AccountInfo>

    /**
     * 获取代币报价
     */
    @GET("tokens/price")
    suspend fun getTokenPrices(): MeltaNorResponse<List<TokenPrice>>

    /**
     * 获取交易对信息
     */
    @GET("pairs")
    suspend fun getTokenPairs(): MeltaNorResponse<List<TokenPair>>

    /**
     * 获取交易对净值
     */
    @GET("pairs/price")
    suspend fun getPairPrices(): MeltaNorResponse<List<PairPrice>>

    /**
     * 提交Transfer交易
     */
    @POST("tx")
    suspend fun submitTransfer(@Body txData: TxTransferData): MeltaNorResponse<String?>

    /**
     *  查询主页信息
     */
    @GET("overview")
    suspend fun getHomeOverview(): MeltaNorResponse<HomeData>
    /**
     * 检查版本号
     */
    @GET("upgrade")
    suspend fun getAppUpgradeInfo(): MeltaNorResponse<AppUpgradeInfo>

    /**
     * 获取app设置
     */
    @GET("config")
    suspend fun getAppSyncConfig(): MeltaNorResponse<AppSyncConf>

    /**
     * 获取交易手续费信息
     */
    @GET("account/{address}/fee")
    suspend fun getTransFee(@Path("address") address: String): MeltaNorResponse<TransFee>

    /**
     * 搜索Token或Account
     */
    @GET("search/{content}")
    suspend fun searchContent(@Path("content") content: String): MeltaNorResponse<SearchRes>


    /**
     * 获取FastGas
     */
    @GET("gastracker")
    suspend fun getGasTracker(): MeltaNorResponse<GasTracker>

    /**
     * 根据类型查询Token排名
     */
    @GET("overview/rank")
    suspend fun getTokenRank(@Query("type") type: String): MeltaNorResponse<List<TokenOutline>>

    /**
     * 提交ChangePubkey交易
     */
    @POST("tx")
    suspend fun submitChangePubKey(@Body txData: TxChangePubKeyData): MeltaNorResponse<String?>

    /**
     * 提交Swap交易
     */
    @POST("tx")
    suspend fun submitSwap(@Body txData: TxSwapData): MeltaNorResponse<String?>

    /**
     * 获取资产报价
     */
    @GET("quotes")
    suspend fun getQuotes(): MeltaNorResponse<List<QuotesItem>>

    /**
     * 提交Remove liquidity交易
     */
    @POST("tx")
    suspend fun submitRemoveLiquidity(@Body txData: TxRemoveLiquidityData): MeltaNorResponse<String?>

    /**
     * 提交withdraw交易
     */
    @POST("tx")
    suspend fun submitWithdraw(@Body txData: TxWithdrawData): MeltaNorResponse<String?>

    /**
     * 提交Add liquidity交易
     */
    @POST("tx")
    suspend fun submitAddLiquidity(@Body txData: TxAddLiquidityData): MeltaNorResponse<String?>
}
