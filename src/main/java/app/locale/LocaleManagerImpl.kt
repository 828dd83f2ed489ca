/*
 * Supplies the user's stored locale from the app repository's data store, both as a single
 * blocking read and as an observable stream. It also builds contexts configured for a given
 * locale. LocaleFlow turns each stored UserLocaleInfo into a Locale from its language and country,
 * and localeLiveData wraps that flow for lifecycle observers.
 */
package app.locale

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import f.a.a.repository.AppRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.manager.UserLocaleInfo

class LocaleManagerImpl @Inject constructor(
    val dataStoreFactory: AppRepository,
) : LocalePackageProvider {

    // Maps the stored locale info to a Locale.
    class LocaleFlow(private val upstream: Flow<UserLocaleInfo>) : Flow<Locale> {

        class LocaleFlowCollector(private val downstream: FlowCollector<Locale>) : FlowCollector<UserLocaleInfo> {

            override suspend fun emit(value: UserLocaleInfo) {
                downstream.emit(Locale(value.language, value.country))
            }
        }

        override suspend fun collect(collector: FlowCollector<Locale>) {
            upstream.collect(LocaleFlowCollector(collector))
        }
    }

    /**
     * Each read builds a new LiveData over the store's flow, so separate reads do not share one
     * instance.
     */
    override val localeLiveData: LiveData<Locale>
        get() = LocaleFlow(dataStoreFactory.userLocaleInfo.data).asLiveData()

    override val locale: Locale
        get() {
            // runBlocking holds the calling thread until the store gives its first value, so a
            // slow read stalls the caller. A null value falls back to a fresh UserLocaleInfo.
            val info: UserLocaleInfo = runBlocking {
                dataStoreFactory.userLocaleInfo.data.first() ?: UserLocaleInfo()
            }
            return Locale(info.language, info.country)
        }

    override fun wrapContext(context: Context, localeToSwitchTo: Locale): ContextWrapper {
        val resources = context.resources
        val configuration = resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(localeToSwitchTo)
            // This also sets the process-wide default locale list, not just this context's.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            val ctx: Context = context.createConfigurationContext(configuration)
            ContextWrapper(ctx)
        } else {
            configuration.setLocale(localeToSwitchTo)
            val ctx: Context = context.createConfigurationContext(configuration)
            ContextWrapper(ctx)
        }
    }
}
