package org.meltanor.wallet.app.data

import z0.b.r.c

// Sets up the JSON format for transaction records, using "tx_type" as the class discriminator.
class TxTypeConfigurator : (c) -> Unit {
    override fun invoke(mapper: c) {
        mapper.k = TransRecord.module
        mapper.i = "tx_type"
        mapper.c = true
        mapper.b = true
        mapper.g = true
        mapper.j = true
        mapper.a = true
    }

    companion object {
        /**
         * One shared instance, so every caller applies the same configuration.
         */
        val instance = TxTypeConfigurator()
    }
}
