/*
 * Robolectric test that the device id is a UUID, stored so that a second helper returns the same
 * one, and that the channel label defaults to 10000 and is written into the app state.
 */
package app.state

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import f.a.a.repository.AppRepositoryImpl
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdAndChannelTest {

    @Test
    fun withoutDeviceSdksAndChannelBlockTheIdIsAStoredUuidAndTheChannelTheDefault() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = AppRepositoryImpl(context)
        val id = runBlocking { DeviceInfoHelperImpl(context, repository).getVersionName() }
        // Throws if the id is not in UUID form, which fails the test.
        UUID.fromString(id)
        assertEquals(id, runBlocking { DeviceInfoHelperImpl(context, repository).getVersionName() })

        assertEquals("10000", ChannelHelperImpl(context, repository).getLabel())
        assertEquals("10000", runBlocking { repository.getAppState().data.first().channel })
    }
}
