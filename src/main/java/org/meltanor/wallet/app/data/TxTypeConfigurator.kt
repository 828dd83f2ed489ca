package org.meltanor.wallet.app.data

import kotlinx.serialization.json.JsonBuilder

// Sets up the JSON format for transaction records, using "tx_type" as the class discriminator.
class TxTypeConfigurator : (JsonBuilder) -> Unit {
    override fun invoke(mapper: JsonBuilder) {
        mapper.serializersModule = TransRecord.module
        mapper.classDiscriminator = "tx_type"
        mapper.isLenient = true
        mapper.ignoreUnknownKeys = true
        mapper.coerceInputValues = true
        mapper.allowSpecialFloatingPointValues = true
        mapper.encodeDefaults = true
    }

    companion object {
        /**
         * One shared instance, so every caller applies the same configuration.
         */
        val instance = TxTypeConfigurator()
    }
}
