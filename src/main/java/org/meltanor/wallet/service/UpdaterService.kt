/*
 * Runs a background Android service that, on its first start command, schedules ten periodic jobs
 * on one shared thread pool. Each job is an Updater pairing a name, a period in seconds and an
 * action that fetches market or wallet data and pushes it into the in-memory store, with tokens,
 * pairs and added tokens also persisted. Suspend repository calls are bridged with runBlocking
 * because actions run on plain pool threads. onDestroy shuts the pool down, and a companion
 * timestamp is refreshed every ten seconds.
 */
package org.meltanor.wallet.service

import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber
import android.content.Intent
import android.os.IBinder
import account.receive.WalletService
import f.a.a.repository.AppRepository
import app.locale.LocaleProvider
import app.service.AppQueries
import app.service.AppStore
import app.service.MarketDataSource
import app.service.UpdaterServiceBase
import app.home.list.toMapByKey
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class UpdaterService : UpdaterServiceBase() {

  @Inject
  lateinit var dataStoreFactory: AppRepository

  @Inject
  lateinit var dataRepository: WalletService

  @Inject
  lateinit var updateFetcher: MarketDataSource

  @Inject
  lateinit var updateHolder: AppStore

  @Inject
  lateinit var updateInfoGetter: AppQueries

  @Inject
  lateinit var localeManager: LocaleProvider

  /**
   * Set after scheduling so that repeated start commands do not schedule every job a second time.
   */
  private var started: Boolean = false
  /**
   * Eight threads are shared by the ten jobs.
   */
  private val scheduler = Executors.newScheduledThreadPool(8)

  private data class Updater(
    val type: String,
    val intervalSecond: Long,
    val action: () -> Unit
  )

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onCreate() {
    super.onCreate()
    Timber.d("UpdaterService onCreate")
  }

  override fun onDestroy() {
    // Interrupts running jobs and drops pending runs before the service is torn down.
    scheduler.shutdownNow()
    super.onDestroy()
    Timber.e("UpdaterService destroyed")
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    Timber.d("UpdaterService onStartCommand")

    if (started) {
      // the updaters are already running
      return START_STICKY
    }
    // Initial delay 0 makes every job run at once, then every intervalSecond; if an action throws,
    // the executor suppresses that job's later runs.
    updaters.forEach { updater ->
      scheduler.scheduleAtFixedRate(
        updater.action,
        0, updater.intervalSecond, TimeUnit.SECONDS
      )
    }
    started = true

    return START_STICKY
  }

  /**
   * Every 600 seconds, tokens are stored in memory and persisted; a null result leaves both
   * untouched.
   */
  private val tokenUpdater = Updater("token", 600) {
    updateFetcher.getTokens()?.let { tokens ->
      updateHolder.setTokens(tokens)
      runBlocking { dataStoreFactory.saveTokens(tokens) }
    }
  }

  private val tokenPriceUpdater = Updater("token_price", 5) {
    updateFetcher.getTokenPrices()?.let { tokens ->
      updateHolder.setTokenPrices(tokens)
    }
  }

  private val pairUpdater = Updater("pair", 600) {
    updateFetcher.getPairs()?.let { tokens ->
      updateHolder.setTokenPairs(tokens)
      runBlocking { dataStoreFactory.savePairs(tokens) }
    }
  }

  private val pairPriceUpdater = Updater("pair_price", 5) {
    updateFetcher.getPairPrices()?.let { tokens ->
      updateHolder.setPairPrices(tokens)
    }
  }

  private val quotesUpdater = Updater("quotes", 5) {
    updateFetcher.getQuotes()?.let { quotes ->
      updateHolder.setQuotes(quotes)
    }
  }

  /**
   * Gets the L1 balance and adds the tokens that are not in the added list yet,
   * then fetches the L1 token amounts of the added tokens.
   */
  private val assetL1Updater = Updater("asset_l1", 20) {
    // Takes the first value the wallet flow emits, blocking this pool thread until it arrives.
    val walletInfo = runBlocking { dataRepository.getWalletInfo().firstOrNull() }
    if (walletInfo == null || !walletInfo.isValid()) {
      return@Updater
    }
    val balances = updateInfoGetter.getAccountBalances(walletInfo.address, false)
    val balanceTokenIds = balances?.balances?.tokens?.map { it.id } ?: listOf()
    var presentAddedTokens =
      runBlocking { dataStoreFactory.getAddedTokens() } ?: listOf()

    val addedTokenIds = presentAddedTokens.map { it.id }.toSet()
    // Keeps only tokens the balance lists but the saved list lacks; for example, balance ids [1,
    // 2, 3] with saved ids {2} give [1, 3].
    val newTokenIds = balanceTokenIds
      .filter { !addedTokenIds.contains(it) }

    if (newTokenIds.isNotEmpty()) {
      // Ids whose token lookup returns null are dropped rather than saved.
      val tokenList = newTokenIds.mapNotNull { tokenId ->
        updateInfoGetter.getToken(tokenId)
      }
      // Merged through toMapByKey on id so entries sharing an id collapse to one before saving.
      presentAddedTokens = (presentAddedTokens + tokenList)
        .toMapByKey { it.id }.values.toList()
      val tokensToSave = presentAddedTokens
      runBlocking { dataStoreFactory.saveAddedTokens(tokensToSave) }
    }

    // Runs even when no new tokens were found, as long as any added token exists.
    if (presentAddedTokens.isNotEmpty()) {
      val amounts = updateFetcher.getHistory(
        walletInfo.address,
        presentAddedTokens
          .toMapByKey { it.address }.values.toList()
      )
      updateHolder.setHistory(amounts)
    }
  }

  private val gasTrackerUpdater = Updater("gas_tracker", 20) {
    updateFetcher.getGasTracker()?.let { gasTracker ->
      updateHolder.setGasTracker(gasTracker)
    }
  }

  private val appSyncConfUpdater = Updater("app_sync_conf", 30) {
    val locale = localeManager.locale.language
    updateFetcher.getSyncConf()?.let { conf ->
      updateHolder.saveSyncConf(locale, conf)
    }
  }

  /**
   * Every 10 seconds, skips a missing or blank address, so no balance request is made without a
   * wallet.
   */
  private val accountBalancesUpdater = Updater("account_balances", 10) {
    val wallet = runBlocking { dataRepository.getWalletInfo().firstOrNull() }
    wallet?.address?.let { address ->
      if (!address.isBlank()) {
        updateFetcher.getBalances(address)?.let {
          updateHolder.setAccountBalances(it)
        }
      }
    }
  }

  /**
   * Only records the current time in lastUpdateMillis, which stays -1 until the first run.
   */
  private val tiktokUpdater = Updater("tiktok", 10) {
    lastUpdateMillis = System.currentTimeMillis()
  }

  /**
   * Declared after the individual updaters because properties initialize in order, so each entry
   * is already set when this list is built.
   */
  private val updaters = listOf(
    tokenUpdater,
    tokenPriceUpdater,
    pairUpdater,
    pairPriceUpdater,
    quotesUpdater,
    assetL1Updater,
    gasTrackerUpdater,
    appSyncConfUpdater,
    accountBalancesUpdater,
    tiktokUpdater
  )

  companion object {
    // Exposed as a static Java field on the service class.
    @JvmField
    var lastUpdateMillis: Long = -1
  }
}

/** The stored wallet, under the name this service reads it by. */
private fun WalletService.getWalletInfo() = walletFlow()
