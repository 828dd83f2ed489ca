/*
 * There are six record types, and all of them share hash, time, status, success and sender. One
 * lazily built Json, configured by TxTypeConfigurator, serves both the Retrofit converter factory
 * and the Parcelable methods, so network parsing and parcel transfer use the same serializer.
 * writeToParcel and CREATOR go through the sealed serializer, so the concrete subclass survives a
 * round trip.
 */
package org.meltanor.wallet.app.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter

/**
 * A transaction record of the server, told apart by "tx_type". Times are in seconds, amounts
 * and dollar values are decimal strings. Records go to the detail screen as Parcelables, written
 * as their JSON.
 */
@Keep
@Serializable
sealed class TransRecord : Parcelable {
    abstract val tx_hash: String
    abstract val created_at: Long
    abstract val status: String
    abstract val success: Boolean
    abstract val from: String

    /**
     * Every field has a default, so a record still decodes when the server leaves a field out.
     */
    @Keep
    @Serializable
    data class TokenInfo(val id: Int = 0, val symbol: String = "")

    @Keep
    @Serializable
    data class PairTokenInfo(
        val id_a: Int = 0,
        val id_b: Int = 0,
        val symbol_a: String = "",
        val symbol_b: String = ""
    )

    @Keep
    @Serializable
    data class PairAmount(
        val amount_a: String = "0",
        val amount_b: String = "0",
        val amount: String = "0"
    )

    /**
     * status defaults to empty, so a DepositRecord built without a status counts as cached in
     * isCachedRecord.
     */
    @Keep
    @Serializable
    @SerialName("Deposit")
    data class DepositRecord(
        override val tx_hash: String = "",
        override val created_at: Long = 0L,
        override val status: String = "",
        override val success: Boolean = true,
        override val from: String = "",
        val token: TokenInfo = TokenInfo(),
        val amount: String = "0",
        val value: String = "0"
    ) : TransRecord() {
        /**
         * A deposit kept locally until the server lists it: it has no server status yet.
         */
        fun isCachedRecord(): Boolean = status.isEmpty()
    }

    /**
     * The SerialName value identifies this subclass in the JSON, in place of the class's qualified
     * name.
     */
    @Keep
    @Serializable
    @SerialName("Withdraw")
    data class WithdrawRecord(
        override val tx_hash: String = "",
        override val created_at: Long = 0L,
        override val status: String = "",
        override val success: Boolean = true,
        override val from: String = "",
        val token: TokenInfo = TokenInfo(),
        val amount: String = "0",
        val fee: String = "0",
        val value: String = "0",
        val fee_value: String = "0"
    ) : TransRecord()

    /**
     * This is the only record type with a recipient field, to; the other five carry only from.
     */
    @Keep
    @Serializable
    @SerialName("Transfer")
    data class TransferRecord(
        override val tx_hash: String = "",
        override val created_at: Long = 0L,
        override val status: String = "",
        override val success: Boolean = true,
        override val from: String = "",
        val to: String = "",
        val token: TokenInfo = TokenInfo(),
        val amount: String = "0",
        val value: String = "0",
        val fee: String = "0"
    ) : TransRecord()

    /**
     * Swap, AddLiquidity and RemoveLiquidity hold both sides of a pair in PairTokenInfo and
     * PairAmount. The other three use a single TokenInfo and one amount string.
     */
    @Keep
    @Serializable
    @SerialName("Swap")
    data class SwapRecord(
        override val tx_hash: String = "",
        override val created_at: Long = 0L,
        override val status: String = "",
        override val success: Boolean = true,
        override val from: String = "",
        val token: PairTokenInfo = PairTokenInfo(),
        val amount: PairAmount = PairAmount(),
        val value: String = "0",
        val fee: String = "0",
        val fee_value: String = "0"
    ) : TransRecord()

    @Keep
    @Serializable
    @SerialName("AddLiquidity")
    data class AddLiquidityRecord(
        override val tx_hash: String = "",
        override val created_at: Long = 0L,
        override val status: String = "",
        override val success: Boolean = true,
        override val from: String = "",
        val token: PairTokenInfo = PairTokenInfo(),
        val amount: PairAmount = PairAmount(),
        val value: String = "0",
        val fee_value: String = "0",
        val fee_b_value: String = "0"
    ) : TransRecord()

    /**
     * Its fields are the same as AddLiquidityRecord's; only the SerialName tells the two apart.
     */
    @Keep
    @Serializable
    @SerialName("RemoveLiquidity")
    data class RemoveLiquidityRecord(
        override val tx_hash: String = "",
        override val created_at: Long = 0L,
        override val status: String = "",
        override val success: Boolean = true,
        override val from: String = "",
        val token: PairTokenInfo = PairTokenInfo(),
        val amount: PairAmount = PairAmount(),
        val value: String = "0",
        val fee_value: String = "0",
        val fee_b_value: String = "0"
    ) : TransRecord()

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // flags are ignored. The record is encoded through the sealed serializer, so the subclass
        // tag goes into the string along with the fields.
        dest.writeString(json.encodeToString(serializer(), this))
    }

    companion object {
        // Built on first use: building it reads each record's serializer, and a record class made first
        // initialises this companion before its own (the module would read its serializer as null).
        val module by lazy { SerializersModule {
            // Registers all six records as subclasses of TransRecord. A record type left out here
            // would not be found through this module.
            polymorphic(TransRecord::class) {
                subclass(DepositRecord::class)
                subclass(WithdrawRecord::class)
                subclass(TransferRecord::class)
                subclass(SwapRecord::class)
                subclass(AddLiquidityRecord::class)
                subclass(RemoveLiquidityRecord::class)
            }
        } }

        private val json by lazy { Json(builderAction = TxTypeConfigurator.instance) }

        /**
         * Bodies this factory handles decode and encode with the same Json as the parcel methods,
         * under the content type application/json.
         */
        val converterFactory: Converter.Factory by lazy { json.asConverterFactory("application/json".toMediaType()) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransRecord> {
            // A SwapRecord written by writeToParcel comes back here as a SwapRecord, because the
            // tag travels in the JSON. The !! throws if the parcel holds a null string at this
            // position, which writeToParcel never writes.
            override fun createFromParcel(source: Parcel): TransRecord =
                json.decodeFromString(serializer(), source.readString()!!)

            override fun newArray(size: Int): Array<TransRecord?> = arrayOfNulls(size)
        }
    }
}
