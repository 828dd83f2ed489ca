package app.login

import account.receive.WalletManagerImpl
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.WalletApi
import app.home.list.buildRetrofit
import app.locale.LocaleManagerImpl
import app.locale.MeltaNorOperations
import app.service.MarketDataCache
import app.service.UpdateFetcherImpl
import app.service.UpdateInfoGetterImpl
import app.state.AppStateHelperImpl
import app.state.ContextDensityConverter
import f.a.a.repository.AppRepositoryImpl
import okhttp3.OkHttpClient

/** This part's services, built as app/application/ApplicationComponent builds them. */
class LoginGraph {
    val context: Context = ApplicationProvider.getApplicationContext()
    val appRepository = AppRepositoryImpl(context)
    val walletManager = WalletManagerImpl(context)
    val api: WalletApi = buildRetrofit(OkHttpClient()).create(WalletApi::class.java)
    val appStore = MarketDataCache()
    val localeManager = LocaleManagerImpl(appRepository)
    val updateInfoGetter = UpdateInfoGetterImpl(appStore, UpdateFetcherImpl(api, walletManager.getWeb3()), appRepository, localeManager)
    val settings = AppStateHelperImpl(context, appRepository, walletManager, updateInfoGetter)
    val operations = MeltaNorOperations(walletManager, api)
    val density = ContextDensityConverter(context)
}
