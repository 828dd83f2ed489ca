/*
 * Checks the app's persisted data: the repository's token and added-token lists, and that the
 * DataStore serializers read back exactly what they wrote. roundTrip writes a value to an
 * in-memory byte stream and reads it back through the same serializer, so an equal result shows
 * the format lost nothing. The repository test runs on the Robolectric application context and
 * starts from an empty token list.
 */
package org.meltanor.wallet.coredata

import android.content.Context
import androidx.datastore.core.Serializer
import androidx.test.core.app.ApplicationProvider
import app.serial.AppSyncConfSerializer
import app.serial.DepositCacheSerializer
import app.serial.TokenPairListSerializer
import f.a.a.repository.AppRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.app.data.AppSyncConf
import org.meltanor.wallet.app.data.DepositCacheRecord
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenPair
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    /**
     * runBlocking is needed because a DataStore Serializer's writeTo and readFrom are suspend
     * functions.
     */
    private fun <T> roundTrip(serializer: Serializer<T>, value: T): T = runBlocking {
        val out = ByteArrayOutputStream()
        serializer.writeTo(value, out)
        serializer.readFrom(ByteArrayInputStream(out.toByteArray()))
    }

    @Test
    fun repositoryKeepsTokensAndAddedTokens() = runBlocking {
        val repository = AppRepositoryImpl(ApplicationProvider.getApplicationContext<Context>())
        val tokens = listOf(Token.createEthToken(), Token(2, "0x02", 6, "USDT"))
        // A fresh repository starts with an empty token list, so this check has to come before any
        // save.
        assertEquals(emptyList<Token>(), repository.getTokens().data.first())
        repository.saveTokens(tokens)
        // Added tokens are stored apart from the full list; only USDT is saved as added.
        repository.saveAddedTokens(tokens.drop(1))
        assertEquals(tokens, repository.getTokens().data.first())
        assertEquals(tokens.drop(1), repository.getAddedTokens())
    }

    @Test
    fun serializersReadBackWhatTheyWrite() {
        val pairs = listOf(TokenPair(5, "0x05", "18", "ETH-USDT", 0, 2))
        assertEquals(pairs, roundTrip(TokenPairListSerializer.INSTANCE, pairs))
        // A default-constructed AppSyncConf is included, so the default values must also survive
        // the round trip.
        val confs = mapOf("en" to AppSyncConf(10.0, 20.0, 3.0), "zh" to AppSyncConf())
        assertEquals(confs, roundTrip(AppSyncConfSerializer.INSTANCE, confs))
        val deposits = mapOf(2 to listOf(DepositCacheRecord(1600L, 2, "USDT", "1500000", "1.5", "20", "21000", "0xab")))
        assertEquals(deposits, roundTrip(DepositCacheSerializer.INSTANCE, deposits))
        // An empty map is the value DataStore yields when nothing has been stored yet.
        assertEquals(emptyMap<Int, List<DepositCacheRecord>>(), DepositCacheSerializer.INSTANCE.defaultValue)
    }
}
