/*
 * Wires the wallet app's object graph for Hilt. The outer component keeps one lazily built
 * instance of each shared service and hands those instances to the application, activities,
 * fragments, the updater service and view models. Each shared instance comes from a provide or get
 * method that builds it on the first call, and that method gets its own dependencies the same way,
 * so the first request for a high-level service builds a chain of lower ones. Nested classes form
 * the child scopes: a retained-activity component hands out activity components, which in turn
 * hand out fragment injectors and view-model factories. View models are not cached here; the class
 * names from createViewModelNames must match the keys of getHiltViewModelMap.
 */
package app.application;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;

import account.receive.ReceivePaymentFragment;
import account.receive.WalletManagerImpl;
import account.receive.WalletService;
import app.asset.AccountOnLayerFragment;
import app.asset.AddTokenFragment;
import app.asset.AssetDetailFragment;
import app.asset.AssetL1DetailFragment;
import app.asset.AssetManagerImpl;
import app.asset.AssetRepository;
import app.debug.wallet.DataLoader;
import app.debug.wallet.DebugHelperImpl;
import app.debug.wallet.DebugSwitchWalletFragment;
import app.debug.wallet.TestFragment;
import app.debug.wallet.TestInfoFragment;
import app.feed.MeltaNorCommonInterceptor;
import app.feed.FeedFactory;
import app.feed.OkHttpFeedFactory;
import app.api.WalletApi;
import app.api.TxRecordApi;
import app.hilt.MainAssetFragment;
import app.hilt.SplashFragment;
import app.exchange.ui.ExchangeFragment;
import app.home.list.DealRankFragment;
import app.home.list.HomeFragment;
import app.home.list.IncreaseRankFragment;
import app.home.list.NumberFormatKt;
import app.hilt.lp.LiquidityFragment;
import app.quotes.list.QuotesFragment;
import app.inject.activity.LocaleAwareActivity;
import app.locale.MeltaNorOperations;
import app.locale.LocaleManagerImpl;
import app.locale.LocaleProvider;
import app.login.ui.MnemonicGenerateFragment;
import app.login.ui.MnemonicImportFragment;
import app.login.ui.MnemonicVerificationFragment;
import app.login.ui.PasswordSetupFragment;
import app.login.ui.PrivateKeyImportFragment;
import app.login.ui.WalletSetupFragment;
import f.a.a.repository.AppRepository;
import f.a.a.repository.AppRepositoryImpl;
import app.service.AppQueries;
import app.service.AppStore;
import app.service.MarketDataCache;
import app.service.MarketDataSource;
import app.service.UpdateFetcherImpl;
import app.service.UpdateInfoGetterImpl;
import app.settings.AboutUsFragment;
import app.settings.BiometricLoginFragment;
import app.settings.ChangePasswordFragment;
import app.settings.HelpFeedbackFragment;
import app.settings.LanguageFragment;
import app.settings.MnemonicBackupFragment;
import app.settings.SecurityFragment;
import app.settings.SettingsFragment;
import app.state.AppStateHelperImpl;
import app.state.ChannelHelperImpl;
import app.state.ContextDensityConverter;
import app.state.DensityConverter;
import app.state.DeviceInfoHelperImpl;
import app.state.GasEstimator;
import app.state.NamedItem;
import app.state.PriceConverter;
import app.state.SettingsRepository;
import app.state.UpdateInfoPriceConverter;
import app.state.UpgradeDialogLauncher;
import app.state.UpgradeHelper;
import app.state.VersionProvider;
import app.state.Web3TokenService;
import app.depositwithdraw.coroutines.DepositWithdrawFragment;
import app.trans.detail.DepositWithdrawRecordFragment;
import app.trans.detail.LiquidityRecordFragment;
import app.trans.detail.SwapRecordFragment;
import app.trans.detail.TransDetailFragment;
import app.liquidity.remove.AddLiquidityFragment;
import app.liquidity.remove.RemoveLiquidityFragment;
import app.transaction.transfer.TransferL1Fragment;
import app.transaction.transfer.TransferL2Fragment;
import app.trans.view.ClockTicker;
import app.trans.view.ClockTickerImpl;
import app.trans.view.TransViewItemFactory;
import app.trans.view.TransViewItemFactoryImpl;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.JsonRpc2_0Web3j;
import org.web3j.protocol.http.HttpService;
import org.meltanor.wallet.activity.ApkInstallActivity;
import org.meltanor.wallet.activity.FragmentContainerActivity;
import org.meltanor.wallet.activity.ZKSHomeActivity;
import org.meltanor.wallet.app.ZksApplication;
import org.meltanor.wallet.assets.AccountOnLayerFragmentModel;
import org.meltanor.wallet.assets.AddTokenViewModel;
import org.meltanor.wallet.assets.AssetDetailViewModel;
import org.meltanor.wallet.assets.AssetL1DetailModel;
import org.meltanor.wallet.main.MainAssetViewModel;
import org.meltanor.wallet.main.MainPageViewModel;
import org.meltanor.wallet.main.exchange.SwapViewModel;
import org.meltanor.wallet.main.home.DealRankViewModel;
import org.meltanor.wallet.main.home.HomeViewModel;
import org.meltanor.wallet.main.home.IncreaseRankViewModel;
import org.meltanor.wallet.main.liquidity.MainLiquidityViewModel;
import org.meltanor.wallet.main.quotes.MainQuotesViewModel;
import org.meltanor.wallet.market.CoinRecentTransactionViewModel;
import org.meltanor.wallet.service.UpdaterService;
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;
import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel;
import org.meltanor.wallet.transaction.records.DepositWithdrawListViewModel;
import org.meltanor.wallet.transaction.records.LiquidityRecordListViewModel;
import org.meltanor.wallet.transaction.records.SwapRecordListViewModel;
import org.meltanor.wallet.transaction.transfer.TransferL1ViewModel;
import org.meltanor.wallet.transaction.transfer.TransferL2ViewModel;
import org.meltanor.wallet.wallet.LoginActivity;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

// Every singleton below is created once on first use, guarded by double-checked locking on a sentinel.
public final class ApplicationComponent extends AppInjectable {
  /**
   * Holds the AppRepositoryImpl that many other services take in their constructors: the locale
   * manager, the channel and device-info helpers, the event service, app settings, and several
   * view models and injectors. Like every field below, it holds a fresh MemoizedSentinel until the
   * first provide call replaces it. That sentinel object is also the lock used while the instance
   * is built.
   */
  public volatile Object configStore = new MemoizedSentinel();

  public volatile Object localeManager = new MemoizedSentinel();

  /**
   * Holds the WalletManagerImpl returned as WalletService. It is the single wallet-manager
   * instance given to activities, fragments, view models and the updater service.
   */
  public volatile Object keyStore = new MemoizedSentinel();

  /**
   * Holds a MarketDataCache typed as AppStore. It has no dependencies of its own and is passed to
   * the event service, to view models and to several injectors.
   */
  public volatile Object accountMapper = new MemoizedSentinel();

  public volatile Object channelHelper = new MemoizedSentinel();

  public volatile Object deviceInfoHelper = new MemoizedSentinel();

  /**
   * Holds the single OkHttp interceptor, which the shared HTTP client adds. Both Retrofit
   * instances build on that client, so every request made through either of them passes through
   * this interceptor.
   */
  public volatile Object interceptor = new MemoizedSentinel();

  /**
   * The one OkHttpClient behind both Retrofit instances below. Because the client is shared, its
   * timeouts and interceptor apply to the wallet API and to the transaction-record API alike.
   */
  public volatile Object httpClient = new MemoizedSentinel();

  public volatile Object mobileRetrofit = new MemoizedSentinel();

  public volatile Object mobileService = new MemoizedSentinel();

  /**
   * Holds the Web3j client used by the coin service and by the GasEstimator from
   * provideSettingsHelper. Its endpoint is chosen once, when the client is built, and is never
   * re-read after that.
   */
  public volatile Object web3j = new MemoizedSentinel();

  public volatile Object coinService = new MemoizedSentinel();

  public volatile Object eventService = new MemoizedSentinel();

  public volatile Object appSettings = new MemoizedSentinel();

  public volatile Object cacheStore = new MemoizedSentinel();

  /**
   * Despite its name, this field caches the UpgradeHelper returned as UpgradeDialogLauncher by
   * provideAccountStore.
   */
  public volatile Object accountStore = new MemoizedSentinel();

  public volatile Object walletRepository = new MemoizedSentinel();

  public volatile Object transactionHelper = new MemoizedSentinel();

  public volatile Object historyStore = new MemoizedSentinel();

  public volatile Object transRetrofit = new MemoizedSentinel();

  public volatile Object transRecordService = new MemoizedSentinel();

  /**
   * Caches the OkHttpFeedFactory returned by provideDeviceIdentity. Of the code shown, only the
   * test fragment injector reads it.
   */
  public volatile Object deviceIdentity = new MemoizedSentinel();

  public volatile Object settingsHelper = new MemoizedSentinel();

  public volatile Object networkHelper = new MemoizedSentinel();

  public volatile Object downloader = new MemoizedSentinel();

  public volatile Object storageManager = new MemoizedSentinel();

  /**
   * Source of both the Context and the Application passed to constructors. Every provideContext
   * and provideApplication call in this class reads from this module, so all services share one
   * application-level context rather than an activity context.
   */
  public final ApplicationContextModule appContext;

  /**
   * Only stores the module. No service is built here, and every singleton stays a sentinel until
   * something first asks for it.
   */
  public ApplicationComponent(ApplicationContextModule appContext) {
    this.appContext = appContext;
  }

  @Override
  public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    // Each call returns a new builder. It is the builder, not this method, that creates the
    // ServiceInjector which fills UpdaterService.
    return new ServiceComponentBuilder();
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder, and each build() call on it creates a separate
    // ActivityRetainedComponent with its own lifecycle object. The singletons above are still
    // shared by all of them.
    return new ActivityRetainedComponentBuilder();
  }

  @Override
  public LocaleProvider getLocaleManager() {
    // Reads the volatile field once into a local. This way the fast path, where the manager is
    // already built, costs one volatile read and no lock.
    Object localInstance = localeManager;
    // A sentinel here means the manager has not been published yet. Any other value is the
    // finished instance and is returned without locking.
    if (localInstance instanceof MemoizedSentinel) {
      // Locks on the sentinel object itself, so only callers racing to build this one service wait
      // on each other. Other services have their own sentinels and do not contend for this lock.
      synchronized (localInstance) {
        // Reads the field again inside the lock, because another thread may have finished building
        // and published the manager while this thread waited. Without this second check, two
        // instances could be created.
        localInstance = localeManager;
        if (localInstance instanceof MemoizedSentinel) {
          // Building the manager calls provideConfigStore, which may take the config-store
          // sentinel's lock while this lock is still held. Locks are therefore always taken from
          // dependent to dependency.
          localInstance = new LocaleManagerImpl(provideConfigStore());
          // Dagger's reentrantCheck throws if the field already holds a different, non-sentinel
          // value. That would happen if building the manager had somehow stored an instance of its
          // own, and the check stops a second singleton from silently replacing the first.
          DoubleCheck.reentrantCheck(localeManager, localInstance);
          // The volatile write publishes the fully built manager. Threads that read the field
          // afterwards skip the lock entirely.
          localeManager = localInstance;
        }
      }
    }
    return (LocaleProvider) localInstance;
  }

  /**
   * Root of most of the graph, built only from the application context. It is usually constructed
   * first; for example, the first provideAppSettings call evaluates this argument before any of
   * its others.
   */
  public final AppRepository provideConfigStore() {
    Object localInstance = configStore;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = configStore;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = new AppRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appContext));
          DoubleCheck.reentrantCheck(configStore, localInstance);
          configStore = localInstance;
        }
      }
    }
    return (AppRepository) localInstance;
  }

  public final WalletService provideKeyStore() {
    Object localInstance = keyStore;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = keyStore;
        if (localInstance instanceof MemoizedSentinel) {
          // Built from the application context only, with no other singletons involved, so asking
          // for the key store never triggers any network setup.
          localInstance = new WalletManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appContext));
          DoubleCheck.reentrantCheck(keyStore, localInstance);
          keyStore = localInstance;
        }
      }
    }
    return (WalletService) localInstance;
  }

  public final AppStore provideAccountMapper() {
    Object localInstance = accountMapper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = accountMapper;
        if (localInstance instanceof MemoizedSentinel) {
          // Uses the no-argument constructor, so this is the cheapest singleton to build and it
          // never takes a nested lock.
          localInstance = new MarketDataCache();
          DoubleCheck.reentrantCheck(accountMapper, localInstance);
          accountMapper = localInstance;
        }
      }
    }
    return (AppStore) localInstance;
  }

  public final NamedItem provideChannelHelper() {
    Object localInstance = channelHelper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = channelHelper;
        if (localInstance instanceof MemoizedSentinel) {
          // Needs the config store. On a cold start, calling this takes the channel-helper lock
          // first and then the config-store lock.
          localInstance = new ChannelHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appContext), provideConfigStore());
          DoubleCheck.reentrantCheck(channelHelper, localInstance);
          channelHelper = localInstance;
        }
      }
    }
    return (NamedItem) localInstance;
  }

  public final VersionProvider provideDeviceInfoHelper() {
    Object localInstance = deviceInfoHelper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = deviceInfoHelper;
        if (localInstance instanceof MemoizedSentinel) {
          // Built from the context and the config store, the same inputs as the channel helper.
          // The result is returned as VersionProvider.
          localInstance = new DeviceInfoHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appContext), provideConfigStore());
          DoubleCheck.reentrantCheck(deviceInfoHelper, localInstance);
          deviceInfoHelper = localInstance;
        }
      }
    }
    return (VersionProvider) localInstance;
  }

  public final Interceptor provideInterceptor() {
    Object localInstance = interceptor;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = interceptor;
        if (localInstance instanceof MemoizedSentinel) {
          // Calls three providers, in order: the locale manager, the channel helper and the
          // device-info helper. Each is built now if it does not exist yet, so the first HTTP
          // setup can create all three plus the config store.
          localInstance = new MeltaNorCommonInterceptor(getLocaleManager(), provideChannelHelper(), provideDeviceInfoHelper());
          DoubleCheck.reentrantCheck(interceptor, localInstance);
          interceptor = localInstance;
        }
      }
    }
    return (Interceptor) localInstance;
  }

  /**
   * The HTTP client depends only on the interceptor. Any first call that reaches the network
   * through either Retrofit instance builds the interceptor chain through this method.
   */
  public final OkHttpClient provideHttpClient() {
    Object localInstance = httpClient;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = httpClient;
        if (localInstance instanceof MemoizedSentinel) {
          // The interceptor is fetched before the builder is created so the client is complete
          // when build() runs. Adding it through addInterceptor makes it an application-level
          // interceptor for every call on this client.
          Interceptor clientInterceptor = provideInterceptor();
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          builder.addInterceptor(clientInterceptor);
          // The same 10 second limit for each of the builder's three timeouts.
          TimeUnit unit = TimeUnit.MILLISECONDS;
          builder.connectTimeout(10000L, unit);
          builder.readTimeout(10000L, unit);
          builder.writeTimeout(10000L, unit);
          // build() gives an immutable client. Later changes to this builder would have no effect,
          // so any change to timeouts or interceptors has to happen above this line.
          localInstance = builder.build();
          DoubleCheck.reentrantCheck(httpClient, localInstance);
          httpClient = localInstance;
        }
      }
    }
    return (OkHttpClient) localInstance;
  }

  private Retrofit provideMobileRetrofit() {
    Object localInstance = mobileRetrofit;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = mobileRetrofit;
        if (localInstance instanceof MemoizedSentinel) {
          // The Retrofit configuration, such as its base URL and converters, comes from
          // NumberFormatKt.buildRetrofit. This method only supplies the shared client and caches
          // the result.
          localInstance = NumberFormatKt.buildRetrofit(provideHttpClient());
          DoubleCheck.reentrantCheck(mobileRetrofit, localInstance);
          mobileRetrofit = localInstance;
        }
      }
    }
    return (Retrofit) localInstance;
  }

  public final WalletApi provideMobileService() {
    Object localInstance = mobileService;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = mobileService;
        if (localInstance instanceof MemoizedSentinel) {
          // Retrofit.create returns a proxy that turns WalletApi method calls into HTTP requests
          // on the client. The proxy is cached, so every holder of WalletApi shares one instance.
          localInstance = provideMobileRetrofit().create(WalletApi.class);
          DoubleCheck.reentrantCheck(mobileService, localInstance);
          mobileService = localInstance;
        }
      }
    }
    return (WalletApi) localInstance;
  }

  public final Web3j provideWeb3j() {
    Object localInstance = web3j;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = web3j;
        if (localInstance instanceof MemoizedSentinel) {
          // Default JSON-RPC endpoint over HTTP, built before the system property below is
          // checked.
          localInstance = new JsonRpc2_0Web3j(new HttpService("https://mainnet.eth.node.example"));
          // When the system property is set, the client from the previous line is discarded and
          // replaced by one whose endpoint is the property value with /rpc appended. For a value
          // V, the endpoint is V/rpc. The property is read twice, so the value returned by the
          // second read is the one used. The choice is made only once, at first build, so setting
          // the property later has no effect.
          if (System.getProperty("meltanor.stubs") != null) localInstance = new JsonRpc2_0Web3j(new HttpService(System.getProperty("meltanor.stubs") + "/rpc"));
          DoubleCheck.reentrantCheck(web3j, localInstance);
          web3j = localInstance;
        }
      }
    }
    return (Web3j) localInstance;
  }

  public final MarketDataSource provideCoinService() {
    Object localInstance = coinService;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = coinService;
        if (localInstance instanceof MemoizedSentinel) {
          // Combines the wallet REST API with the Web3j client. A first call therefore builds the
          // whole HTTP stack (interceptor, client, Retrofit, WalletApi) as well as Web3j.
          localInstance = new UpdateFetcherImpl(provideMobileService(), provideWeb3j());
          DoubleCheck.reentrantCheck(coinService, localInstance);
          coinService = localInstance;
        }
      }
    }
    return (MarketDataSource) localInstance;
  }

  public final AppQueries provideEventService() {
    Object localInstance = eventService;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = eventService;
        if (localInstance instanceof MemoizedSentinel) {
          // Arguments are evaluated left to right: accountMapper, then the coin service with its
          // whole HTTP stack, then the config store, then the locale manager. Because the
          // interceptor has already needed the locale manager, the last argument is usually served
          // from the cache by this point.
          localInstance = new UpdateInfoGetterImpl(provideAccountMapper(), provideCoinService(), provideConfigStore(), getLocaleManager());
          DoubleCheck.reentrantCheck(eventService, localInstance);
          eventService = localInstance;
        }
      }
    }
    return (AppQueries) localInstance;
  }

  /**
   * Sits at the top of the singleton graph. On a fully cold start, one call here builds 14
   * objects: the config store, the key store, the account mapper, the locale manager, the channel
   * and device-info helpers, the interceptor, the HTTP client, Retrofit, WalletApi, Web3j, the
   * coin service, the event service and finally this helper.
   */
  public final SettingsRepository provideAppSettings() {
    Object localInstance = appSettings;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = appSettings;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = new AppStateHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(appContext), provideConfigStore(), provideKeyStore(), provideEventService());
          DoubleCheck.reentrantCheck(appSettings, localInstance);
          appSettings = localInstance;
        }
      }
    }
    return (SettingsRepository) localInstance;
  }

  /**
   * Static entry point used by SwitchingProvider. It goes through the same lazy, locked path as a
   * direct call.
   */
  public static SettingsRepository accessAppSettings(ApplicationComponent component) {
    return component.provideAppSettings();
  }

  public final DensityConverter provideCacheStore() {
    Object localInstance = cacheStore;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = cacheStore;
        if (localInstance instanceof MemoizedSentinel) {
          // Built from the context only. The same instance is injected under several field names,
          // such as graphicHelper and presenter.
          localInstance = new ContextDensityConverter(ApplicationContextModule_ProvideContextFactory.provideContext(appContext));
          DoubleCheck.reentrantCheck(cacheStore, localInstance);
          cacheStore = localInstance;
        }
      }
    }
    return (DensityConverter) localInstance;
  }

  /**
   * A static form of the same double-checked pattern, which reads and writes the component's
   * fields through the parameter. Passing a different component would fill that component's field
   * instead.
   */
  public static UpgradeDialogLauncher provideAccountStore(ApplicationComponent component) {
    Object localInstance = component.accountStore;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.accountStore;
        if (localInstance instanceof MemoizedSentinel) {
          // Needs the density converter from provideCacheStore, so that singleton may be built
          // during this call.
          localInstance = new UpgradeHelper(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), component.provideCacheStore());
          DoubleCheck.reentrantCheck(component.accountStore, localInstance);
          component.accountStore = localInstance;
        }
      }
    }
    return (UpgradeDialogLauncher) localInstance;
  }

  public static MeltaNorOperations provideWalletRepository(ApplicationComponent component) {
    Object localInstance = component.walletRepository;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.walletRepository;
        if (localInstance instanceof MemoizedSentinel) {
          // Combines the key store with the wallet REST API. The first call therefore builds the
          // HTTP stack as well if it does not exist yet.
          localInstance = new MeltaNorOperations(component.provideKeyStore(), component.provideMobileService());
          DoubleCheck.reentrantCheck(component.walletRepository, localInstance);
          component.walletRepository = localInstance;
        }
      }
    }
    return (MeltaNorOperations) localInstance;
  }

  public static AssetRepository provideTransactionHelper(ApplicationComponent component) {
    Object localInstance = component.transactionHelper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.transactionHelper;
        if (localInstance instanceof MemoizedSentinel) {
          // Needs the config store, the key store and the event service. The event service pulls
          // in the coin service and HTTP stack, so the first asset-related view model or fragment
          // can trigger most of the graph.
          localInstance = new AssetManagerImpl(component.provideConfigStore(), component.provideKeyStore(), component.provideEventService());
          DoubleCheck.reentrantCheck(component.transactionHelper, localInstance);
          component.transactionHelper = localInstance;
        }
      }
    }
    return (AssetRepository) localInstance;
  }

  private DataLoader provideHistoryStore() {
    Object localInstance = historyStore;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = historyStore;
        if (localInstance instanceof MemoizedSentinel) {
          // Private, and in the code shown it is reached only from the debug wallet-switch
          // fragment injector.
          localInstance = new DebugHelperImpl(provideConfigStore(), provideKeyStore());
          DoubleCheck.reentrantCheck(historyStore, localInstance);
          historyStore = localInstance;
        }
      }
    }
    return (DataLoader) localInstance;
  }

  /**
   * A second Retrofit instance, configured by NumberFormatKt.buildTransRetrofit, that shares the
   * single HTTP client. It therefore uses the same interceptor and timeouts as the wallet API.
   */
  private Retrofit provideTransRetrofit() {
    Object localInstance = transRetrofit;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = transRetrofit;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = NumberFormatKt.buildTransRetrofit(provideHttpClient());
          DoubleCheck.reentrantCheck(transRetrofit, localInstance);
          transRetrofit = localInstance;
        }
      }
    }
    return (Retrofit) localInstance;
  }

  public static TxRecordApi provideTransRecordService(ApplicationComponent component) {
    Object localInstance = component.transRecordService;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.transRecordService;
        if (localInstance instanceof MemoizedSentinel) {
          // The transaction-record API is a Retrofit proxy over the second Retrofit instance,
          // cached like WalletApi.
          localInstance = component.provideTransRetrofit().create(TxRecordApi.class);
          DoubleCheck.reentrantCheck(component.transRecordService, localInstance);
          component.transRecordService = localInstance;
        }
      }
    }
    return (TxRecordApi) localInstance;
  }

  private FeedFactory provideDeviceIdentity() {
    Object localInstance = deviceIdentity;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = deviceIdentity;
        if (localInstance instanceof MemoizedSentinel) {
          // No dependencies. It is built only when the test fragment injector asks for it.
          localInstance = new OkHttpFeedFactory();
          DoubleCheck.reentrantCheck(deviceIdentity, localInstance);
          deviceIdentity = localInstance;
        }
      }
    }
    return (FeedFactory) localInstance;
  }

  public static GasEstimator provideSettingsHelper(ApplicationComponent component) {
    Object localInstance = component.settingsHelper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.settingsHelper;
        if (localInstance instanceof MemoizedSentinel) {
          // Wraps the shared Web3j client. Whichever endpoint Web3j was built with, including one
          // from the system-property override, is also the one this estimator uses.
          localInstance = new Web3TokenService(component.provideWeb3j());
          DoubleCheck.reentrantCheck(component.settingsHelper, localInstance);
          component.settingsHelper = localInstance;
        }
      }
    }
    return (GasEstimator) localInstance;
  }

  public static TransViewItemFactory provideNetworkHelper(ApplicationComponent component) {
    Object localInstance = component.networkHelper;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.networkHelper;
        if (localInstance instanceof MemoizedSentinel) {
          // Needs only the application context. It is injected as transViewConverter and passed to
          // the record-list and liquidity view models.
          localInstance = new TransViewItemFactoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext));
          DoubleCheck.reentrantCheck(component.networkHelper, localInstance);
          component.networkHelper = localInstance;
        }
      }
    }
    return (TransViewItemFactory) localInstance;
  }

  public static ClockTicker provideDownloader(ApplicationComponent component) {
    Object localInstance = component.downloader;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.downloader;
        if (localInstance instanceof MemoizedSentinel) {
          // No dependencies. The single instance is shared by the liquidity view models.
          localInstance = new ClockTickerImpl();
          DoubleCheck.reentrantCheck(component.downloader, localInstance);
          component.downloader = localInstance;
        }
      }
    }
    return (ClockTicker) localInstance;
  }

  public static PriceConverter provideStorageManager(ApplicationComponent component) {
    Object localInstance = component.storageManager;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        localInstance = component.storageManager;
        if (localInstance instanceof MemoizedSentinel) {
          // Depends on the event service, so the first call may build the coin service and the
          // HTTP stack.
          localInstance = new UpdateInfoPriceConverter(component.provideEventService());
          DoubleCheck.reentrantCheck(component.storageManager, localInstance);
          component.storageManager = localInstance;
        }
      }
    }
    return (PriceConverter) localInstance;
  }

  /**
   * Fills the application's fields. Asking for the app settings first usually builds the locale
   * manager as part of that chain, so the second assignment is then a cached read.
   */
  @Override
  public void inject(ZksApplication app) {
    app.appStateHelper = provideAppSettings();
    app.localeManager = getLocaleManager();
  }

  public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private ActivityRetainedComponentBuilder() {
    }

    @Override
    public ActivityRetainedComponent build() {
      // Each build() creates an independent retained component, with its own lifecycle holder and
      // its own view-model component builders.
      return new ActivityRetainedComponent();
    }
  }

  /**
   * One per retained activity scope. It owns the ActivityRetainedLifecycle shared by every
   * activity component it builds, and it reaches the outer singletons through the enclosing
   * ApplicationComponent.
   */
  public final class ActivityRetainedComponent extends FeatureRegistry {
    /**
     * Uses the same sentinel-and-lock pattern as the outer singletons, but the scope is this
     * retained component rather than the application.
     */
    public volatile Object lifecycleHelper = new MemoizedSentinel();

    private ActivityRetainedComponent() {
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // A new builder each time. The activity components it produces share this retained
      // component's lifecycle.
      return new ActivityComponentBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      Object localInstance = lifecycleHelper;
      if (localInstance instanceof MemoizedSentinel) {
        synchronized (localInstance) {
          localInstance = lifecycleHelper;
          if (localInstance instanceof MemoizedSentinel) {
            // The lifecycle object is created once per retained component. Every later call
            // returns the same instance, so anything registered on it applies across activity
            // recreations within this scope.
            localInstance = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            DoubleCheck.reentrantCheck(lifecycleHelper, localInstance);
            lifecycleHelper = localInstance;
          }
        }
      }
      return (ActivityRetainedLifecycle) localInstance;
    }

    /**
     * Supplies view-model providers for one view-model scope. The view models are built from the
     * outer singletons, so two of them share the same services even though each view model is a
     * separate object.
     */
    public final class ViewModelComponent extends ViewModelHost {
      /**
       * The 21 provider fields start as null and are filled on the first getHiltViewModelMap call.
       * They are not locked, so two racing threads may each create a SwitchingProvider; both act
       * identically, because a provider holds only its id.
       */
      public volatile Provider<AccountOnLayerFragmentModel> accountOnLayerFragmentModelProvider;

      public volatile Provider<AddLiquidityViewModel> addLiquidityViewModelProvider;

      public volatile Provider<AddTokenViewModel> addTokenViewModelProvider;

      public volatile Provider<AssetDetailViewModel> assetDetailViewModelProvider;

      public volatile Provider<AssetL1DetailModel> assetL1DetailModelProvider;

      public volatile Provider<CoinRecentTransactionViewModel> coinRecentTransactionViewModelProvider;

      public volatile Provider<DealRankViewModel> dealRankViewModelProvider;

      public volatile Provider<DepositWithdrawListViewModel> depositWithdrawListViewModelProvider;

      public volatile Provider<DepositWithdrawViewModel> depositWithdrawViewModelProvider;

      public volatile Provider<HomeViewModel> homeViewModelProvider;

      public volatile Provider<IncreaseRankViewModel> increaseRankViewModelProvider;

      public volatile Provider<LiquidityRecordListViewModel> liquidityRecordListViewModelProvider;

      public volatile Provider<MainAssetViewModel> mainAssetViewModelProvider;

      public volatile Provider<MainLiquidityViewModel> mainLiquidityViewModelProvider;

      public volatile Provider<MainPageViewModel> mainPageViewModelProvider;

      public volatile Provider<MainQuotesViewModel> mainQuotesViewModelProvider;

      public volatile Provider<RemoveLiquidityViewModel> removeLiquidityViewModelProvider;

      public volatile Provider<SwapRecordListViewModel> swapRecordListViewModelProvider;

      public volatile Provider<SwapViewModel> swapViewModelProvider;

      public volatile Provider<TransferL1ViewModel> transferL1ViewModelProvider;

      public volatile Provider<TransferL2ViewModel> transferL2ViewModelProvider;

      /**
       * The handle passed in is not stored, and none of the constructors in SwitchingProvider
       * receive a SavedStateHandle.
       */
      public ViewModelComponent(SavedStateHandle savedStateHandle) {
      }

      // Keys are the view model class names; each provider is created lazily on first request.
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Sized for the 21 entries added below. Each key must exactly match a name in
        // createViewModelNames, or the factory cannot find the provider.
        MapBuilder<String, Provider<ViewModel>> mapBuilder = MapBuilder.newMapBuilder(21);
        // Reuses a provider from an earlier call, so calling the map method repeatedly builds new
        // maps but not new providers.
        Provider provider = accountOnLayerFragmentModelProvider;
        if (provider == null) {
          // Ids 0 to 20 follow the order of the map entries below, and each id selects the
          // matching case in SwitchingProvider.get. Reordering entries without renumbering would
          // map a class name to the wrong view model.
          provider = new SwitchingProvider<>(0);
          accountOnLayerFragmentModelProvider = provider;
        }
        // The key is the view model's fully qualified class name, which the Hilt factory uses as
        // the lookup key when a screen requests that view model.
        mapBuilder.put("org.meltanor.wallet.assets.AccountOnLayerFragmentModel", provider);
        provider = addLiquidityViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(1);
          addLiquidityViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel", provider);
        provider = addTokenViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(2);
          addTokenViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.assets.AddTokenViewModel", provider);
        provider = assetDetailViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(3);
          assetDetailViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.assets.AssetDetailViewModel", provider);
        provider = assetL1DetailModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(4);
          assetL1DetailModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.assets.AssetL1DetailModel", provider);
        provider = coinRecentTransactionViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(5);
          coinRecentTransactionViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.market.CoinRecentTransactionViewModel", provider);
        provider = dealRankViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(6);
          dealRankViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.home.DealRankViewModel", provider);
        provider = depositWithdrawListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(7);
          depositWithdrawListViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.records.DepositWithdrawListViewModel", provider);
        provider = depositWithdrawViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(8);
          depositWithdrawViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel", provider);
        provider = homeViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(9);
          homeViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.home.HomeViewModel", provider);
        provider = increaseRankViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(10);
          increaseRankViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.home.IncreaseRankViewModel", provider);
        provider = liquidityRecordListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(11);
          liquidityRecordListViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.records.LiquidityRecordListViewModel", provider);
        provider = mainAssetViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(12);
          mainAssetViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.MainAssetViewModel", provider);
        provider = mainLiquidityViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(13);
          mainLiquidityViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.liquidity.MainLiquidityViewModel", provider);
        provider = mainPageViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(14);
          mainPageViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.MainPageViewModel", provider);
        provider = mainQuotesViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(15);
          mainQuotesViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.quotes.MainQuotesViewModel", provider);
        provider = removeLiquidityViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(16);
          removeLiquidityViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel", provider);
        provider = swapRecordListViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(17);
          swapRecordListViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.records.SwapRecordListViewModel", provider);
        provider = swapViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(18);
          swapViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.main.exchange.SwapViewModel", provider);
        provider = transferL1ViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(19);
          transferL1ViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.transfer.TransferL1ViewModel", provider);
        provider = transferL2ViewModelProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(20);
          transferL2ViewModelProvider = provider;
        }
        mapBuilder.put("org.meltanor.wallet.transaction.transfer.TransferL2ViewModel", provider);
        // Returns a map whose providers build view models only when get is called. Building the
        // map itself creates no view models.
        return mapBuilder.build();
      }

      /**
       * One class serves all 21 view models by switching on an integer id, instead of defining a
       * separate provider class for each.
       */
      public final class SwitchingProvider<T> implements Provider<T> {
        public final int id;

        public SwitchingProvider(int id) {
          this.id = id;
        }

        /**
         * Every call constructs a new view model. Only their dependencies are shared singletons,
         * so caching the view model is left to the ViewModelStore that asks for it.
         */
        @Override
        public T get() {
          // Refers to the outermost component so the static provide methods can be given the
          // instance whose singleton fields they fill.
          ApplicationComponent component = ApplicationComponent.this;
          switch (id) {
            case 0:
            // Needs the application context and the asset repository. A cold call builds most of
            // the graph through the event service.
            return (T) new AccountOnLayerFragmentModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransactionHelper(component));

            case 1:
            // Takes seven dependencies in constructor order, including the wallet repository and
            // the ClockTicker. The argument order must match the view model's constructor, since
            // several of them are distinct types that are all built here.
            return (T) new AddLiquidityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), component.provideKeyStore(), component.provideEventService(), provideTransactionHelper(component), provideWalletRepository(component), component.provideMobileService(), provideDownloader(component));

            case 2:
            return (T) new AddTokenViewModel(provideTransactionHelper(component), component.provideEventService(), component.provideAccountMapper());

            case 3:
            return (T) new AssetDetailViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransactionHelper(component), provideTransRecordService(component), component.provideKeyStore(), provideNetworkHelper(component), component.provideConfigStore());

            case 4:
            return (T) new AssetL1DetailModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), component.provideEventService(), provideTransactionHelper(component), component.provideConfigStore());

            case 5:
            // The only view model here that has no injected dependencies.
            return (T) new CoinRecentTransactionViewModel();

            case 6:
            // Needs only the wallet REST API, so the first request for it builds the HTTP stack
            // but not the event service.
            return (T) new DealRankViewModel(component.provideMobileService());

            case 7:
            return (T) new DepositWithdrawListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransRecordService(component), component.provideKeyStore(), provideNetworkHelper(component), component.provideConfigStore());

            case 8:
            // The largest constructor, with eleven arguments. It reaches both the REST API and
            // Web3j through the GasEstimator, and the event service through the price converter.
            return (T) new DepositWithdrawViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransactionHelper(component), accessAppSettings(component), component.provideKeyStore(), component.provideMobileService(), provideStorageManager(component), provideWalletRepository(component), component.provideEventService(), component.provideConfigStore(), component.provideAccountMapper(), provideSettingsHelper(component));

            case 9:
            return (T) new HomeViewModel(component.provideMobileService(), ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext));

            case 10:
            return (T) new IncreaseRankViewModel(component.provideMobileService());

            case 11:
            return (T) new LiquidityRecordListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransRecordService(component), component.provideKeyStore(), provideNetworkHelper(component), component.provideEventService());

            case 12:
            return (T) new MainAssetViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransactionHelper(component));

            case 13:
            return (T) new MainLiquidityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), component.provideKeyStore(), provideTransactionHelper(component), provideTransRecordService(component), component.provideEventService(), provideNetworkHelper(component), provideDownloader(component));

            case 14:
            // Receives the app settings and the wallet REST API. Both are shared singletons, so
            // state changed through the settings helper is visible to every other holder.
            return (T) new MainPageViewModel(accessAppSettings(component), component.provideMobileService());

            case 15:
            return (T) new MainQuotesViewModel(component.provideEventService());

            case 16:
            return (T) new RemoveLiquidityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), component.provideKeyStore(), component.provideEventService(), provideWalletRepository(component), component.provideMobileService(), provideDownloader(component));

            case 17:
            return (T) new SwapRecordListViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransRecordService(component), component.provideKeyStore(), provideNetworkHelper(component));

            case 18:
            // Nine arguments, in constructor order. It combines asset, wallet, record and network
            // helpers with the account mapper.
            return (T) new SwapViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), accessAppSettings(component), provideTransactionHelper(component), component.provideKeyStore(), provideWalletRepository(component), provideTransRecordService(component), provideNetworkHelper(component), component.provideEventService(), component.provideAccountMapper());

            case 19:
            return (T) new TransferL1ViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransactionHelper(component), component.provideKeyStore(), component.provideEventService(), provideWalletRepository(component), accessAppSettings(component), component.provideConfigStore(), provideSettingsHelper(component));

            case 20:
            // Like case 8, but without the config store or gas estimator, and with the price
            // converter and account mapper in a different order.
            return (T) new TransferL2ViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.appContext), provideTransactionHelper(component), provideWalletRepository(component), component.provideKeyStore(), component.provideMobileService(), provideStorageManager(component), accessAppSettings(component), component.provideEventService(), component.provideAccountMapper());

            default:
            // Any id outside 0 to 20 throws AssertionError carrying the id. This is reached only
            // if a provider is created with an id that has no matching case.
            throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * The builder gets a new ViewModelComponent on each build, and the activity and fragment
     * factory paths each create a new builder.
     */
    public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      public SavedStateHandle savedStateHandle;

      private ViewModelComponentBuilder() {
      }

      @Override
      public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Stores the handle so build() can pass it on. Returning this lets Hilt chain the setter
        // with build().
        this.savedStateHandle = handle;
        return this;
      }

      @Override
      public ViewModelComponent build() {
        // Calling build without first setting a handle passes null. That has no effect here,
        // because the constructor ignores its argument.
        return new ViewModelComponent(savedStateHandle);
      }
    }

    /**
     * Collects the activity before building. One builder can build more than one
     * ActivityComponent, and each one keeps the activity that was current at the time.
     */
    public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      public Activity activity;

      private ActivityComponentBuilder() {
      }

      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
      }

      @Override
      public ActivityComponent build() {
        // The new ActivityComponent holds the activity for the view-model factory methods below.
        // The injectors also build fragment injectors from it.
        return new ActivityComponent(activity);
      }
    }

    /**
     * Per-activity scope that fills the fields of five activity types and assembles the view-model
     * factory data for both activities and fragments.
     */
    public final class ActivityComponent extends AllInjectors {
      public final Activity activity;

      private ActivityComponent(Activity activity) {
        this.activity = activity;
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call gives a new builder, and fragment injectors created from it share this
        // activity component.
        return new FragmentComponentBuilder();
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Passes the application, the 21 view-model names, a new view-model component builder and
        // the activity's saved-state factory. The last argument is empty because no fragment-level
        // factory exists at activity scope.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext), createViewModelNames(), new ViewModelComponentBuilder(), createViewModelSet(), Collections.<ViewModelProvider.Factory>emptySet());
      }

      /**
       * This activity only needs the app settings. A cold call builds the full 14-object chain.
       */
      @Override
      public void inject(FragmentContainerActivity activity) {
        activity.appStateHelper = provideAppSettings();
      }

      @Override
      public void apply(LoginActivity activity) {
        // Assigns five singletons in the order shown. Since the app settings come first, the key
        // store, account mapper and config store are already cached by the time they are read, and
        // the wallet repository then needs only its own construction.
        activity.appStateHelper = provideAppSettings();
        activity.walletManager = provideKeyStore();
        activity.updateHolder = provideAccountMapper();
        activity.meltanorWallet = provideWalletRepository(ApplicationComponent.this);
        activity.dataStoreFactory = provideConfigStore();
      }

      @Override
      public void inject(LocaleAwareActivity activity) {
        activity.appStateHelper = provideAppSettings();
      }

      @Override
      public void inject(ApkInstallActivity activity) {
        activity.appStateHelper = provideAppSettings();
        // Besides the app settings, this activity receives the density converter, under the field
        // name graphicHelper.
        activity.graphicHelper = provideCacheStore();
      }

      @Override
      public void inject(ZKSHomeActivity activity) {
        activity.appStateHelper = provideAppSettings();
        activity.walletManager = provideKeyStore();
        // The upgrade helper comes from the static provideAccountStore, which is called with the
        // outermost component.
        activity.upgradeHelper = provideAccountStore(ApplicationComponent.this);
      }

      public final Set<ViewModelProvider.Factory> createViewModelSet() {
        // The application is passed to the saved-state factory so it can build view models that
        // take an Application.
        Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext);
        Map map = Collections.emptyMap();
        // The cast requires the injected activity to be a ComponentActivity. Any other Activity
        // makes this method throw ClassCastException.
        ComponentActivity componentActivity = (ComponentActivity) activity;
        // An activity without an intent gives null extras instead of throwing. The extras become
        // the default arguments that seed each view model's saved state.
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(application, componentActivity, extras);
        // Returns a single-element, immutable set. Each call builds a new factory, so the activity
        // and fragment paths do not share one.
        return Collections.singleton(savedStateFactory);
      }

      /**
       * Builds the set of class names Hilt checks to decide whether a requested view model belongs
       * to this component. It has to contain the same 21 names as the keys of getHiltViewModelMap.
       */
      public final Set<String> createViewModelNames() {
        List<String> viewModels = new ArrayList<String>(21);
        viewModels.add("org.meltanor.wallet.assets.AccountOnLayerFragmentModel");
        viewModels.add("org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel");
        viewModels.add("org.meltanor.wallet.assets.AddTokenViewModel");
        viewModels.add("org.meltanor.wallet.assets.AssetDetailViewModel");
        viewModels.add("org.meltanor.wallet.assets.AssetL1DetailModel");
        viewModels.add("org.meltanor.wallet.market.CoinRecentTransactionViewModel");
        viewModels.add("org.meltanor.wallet.main.home.DealRankViewModel");
        viewModels.add("org.meltanor.wallet.transaction.records.DepositWithdrawListViewModel");
        viewModels.add("org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel");
        viewModels.add("org.meltanor.wallet.main.home.HomeViewModel");
        viewModels.add("org.meltanor.wallet.main.home.IncreaseRankViewModel");
        viewModels.add("org.meltanor.wallet.transaction.records.LiquidityRecordListViewModel");
        viewModels.add("org.meltanor.wallet.main.MainAssetViewModel");
        viewModels.add("org.meltanor.wallet.main.liquidity.MainLiquidityViewModel");
        viewModels.add("org.meltanor.wallet.main.MainPageViewModel");
        viewModels.add("org.meltanor.wallet.main.quotes.MainQuotesViewModel");
        viewModels.add("org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel");
        viewModels.add("org.meltanor.wallet.transaction.records.SwapRecordListViewModel");
        viewModels.add("org.meltanor.wallet.main.exchange.SwapViewModel");
        viewModels.add("org.meltanor.wallet.transaction.transfer.TransferL1ViewModel");
        viewModels.add("org.meltanor.wallet.transaction.transfer.TransferL2ViewModel");
        // With 21 entries, neither the empty nor the single-element branch applies, so the result
        // is an unmodifiable HashSet. A name added twice would be silently collapsed into one.
        return viewModels.isEmpty() ? Collections.<String>emptySet() : viewModels.size() == 1 ? Collections.<String>singleton(viewModels.get(0)) : Collections.<String>unmodifiableSet(new HashSet<String>(viewModels));
      }

      /**
       * Records the fragment until build. Each build creates a separate injector bound to that
       * fragment.
       */
      public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public Fragment fragment;

        private FragmentComponentBuilder() {
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
          this.fragment = fragment;
          return this;
        }

        @Override
        public FragmentInjector build() {
          return new FragmentInjector(fragment);
        }
      }

      /**
       * Per-fragment scope: fills the fields of each supported fragment type and builds a
       * view-model factory that uses the fragment's own saved state.
       */
      public final class FragmentInjector extends FeatureHub {
        public final Fragment fragment;

        private FragmentInjector(Fragment fragment) {
          this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // The application is fetched twice below, once for Hilt's factory and once for the
          // fragment's saved-state factory. Both calls come from the same module, so they return
          // the same object.
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext);
          Set<String> viewModelNames = createViewModelNames();
          ViewModelComponentBuilder viewModelComponentBuilder = new ViewModelComponentBuilder();
          // The activity-level saved-state factory is still included, so view models scoped to the
          // host activity can be created from inside this fragment. That path keeps the cast
          // precondition of createViewModelSet.
          Set<ViewModelProvider.Factory> activityFactories = createViewModelSet();
          Application fragmentApplication = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContext);
          Map map = Collections.emptyMap();
          // The fragment's arguments, which may be null, become the default arguments for view
          // models the fragment creates, in the same way activity extras do above.
          Bundle arguments = fragment.getArguments();
          // Built against the fragment, so view models keyed to this fragment keep their state in
          // the fragment's saved-state registry rather than the activity's.
          SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(fragmentApplication, fragment, arguments);
          Set<ViewModelProvider.Factory> fragmentFactories = Collections.singleton(savedStateFactory);
          // Unlike the activity version, this call supplies a non-empty fragment factory set,
          // which holds the fragment's own saved-state factory.
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelNames, viewModelComponentBuilder, activityFactories, fragmentFactories);
        }

        @Override
        public void injectMnemonicImportFragment(MnemonicImportFragment instance) {
          // Import fragments receive the key store, the event service and the app settings. The
          // event service is asked for first, so it builds the HTTP stack before the app settings
          // are read.
          instance.walletManager = provideKeyStore();
          instance.updateInfoGetter = provideEventService();
          instance.appStateHelper = provideAppSettings();
        }

        /**
         * Assigns eleven singletons by field name. The field names do not match the provider names
         * (for example, walletManager receives WalletApi), so which object each field holds
         * depends on this method.
         */
        @Override
        public void injectTestFragment(TestFragment instance) {
          instance.dataStoreFactory = provideConfigStore();
          instance.walletManager = provideMobileService();
          // Uses the static accessor with the outermost component, which builds the second
          // Retrofit instance if no earlier screen has.
          instance.debugDataStoreFactory = provideTransRecordService(ApplicationComponent.this);
          instance.walletRepository = provideKeyStore();
          // This is the only place in this class where the OkHttpFeedFactory is handed out.
          instance.wsManager = provideDeviceIdentity();
          instance.dataRepository = provideTransactionHelper(ApplicationComponent.this);
          instance.appSettings = provideWalletRepository(ApplicationComponent.this);
          instance.deviceIdHelper = provideEventService();
          instance.cacheStore = provideAccountStore(ApplicationComponent.this);
          instance.clipboardHelper = provideSettingsHelper(ApplicationComponent.this);
          instance.deviceInfoHelper = provideDeviceInfoHelper();
        }

        @Override
        public void injectLanguageFragment(LanguageFragment instance) {
          // Receives only the config store, which needs nothing but the context, so this injection
          // never builds the HTTP stack.
          instance.recordStore = provideConfigStore();
        }

        @Override
        public void injectTestInfoFragment(TestInfoFragment instance) {
          // Receives the density converter, the key store and the device-info helper. None of
          // these need the network layer.
          instance.graphicHelper = provideCacheStore();
          instance.walletManager = provideKeyStore();
          instance.deviceInfoHelper = provideDeviceInfoHelper();
        }

        @Override
        public void injectBiometricLoginFragment(BiometricLoginFragment instance) {
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectMnemonicVerificationFragment(MnemonicVerificationFragment instance) {
          instance.graphicHelper = provideCacheStore();
          instance.walletManager = provideKeyStore();
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectHomeFragment(HomeFragment instance) {
          // Receives only the locale manager, which builds at most that manager and the config
          // store.
          instance.localeManager = getLocaleManager();
        }

        @Override
        public void injectAboutUsFragment(AboutUsFragment instance) {
          instance.updateInfoGetter = provideEventService();
          // The upgrade helper and the wallet REST API are injected together with the event
          // service, so a cold call builds most of the outer graph.
          instance.upgradeHelper = provideAccountStore(ApplicationComponent.this);
          instance.appStateHelper = provideAppSettings();
          instance.service = provideMobileService();
        }

        @Override
        public void injectTransDetailFragment(TransDetailFragment instance) {
          // The view converter uses only the context. The other two fields pull in the key store
          // and the event service chain.
          instance.transViewConverter = provideNetworkHelper(ApplicationComponent.this);
          instance.walletManager = provideKeyStore();
          instance.updateInfoGetter = provideEventService();
        }

        @Override
        public void injectSecurityFragment(SecurityFragment instance) {
          instance.walletManager = provideKeyStore();
        }

        @Override
        public void injectTransferL2Fragment(TransferL2Fragment instance) {
          instance.appStateHelper = provideAppSettings();
          instance.walletManager = provideKeyStore();
        }

        @Override
        public void injectPrivateKeyImportFragment(PrivateKeyImportFragment instance) {
          instance.walletManager = provideKeyStore();
          instance.updateInfoGetter = provideEventService();
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectHelpFeedbackFragment(HelpFeedbackFragment instance) {
          // The event service is injected under the field name helpStore.
          instance.helpStore = provideEventService();
        }

        @Override
        public void injectExchangeFragment(ExchangeFragment instance) {
          instance.appStateHelper = provideAppSettings();
          instance.assetRepository = provideTransactionHelper(ApplicationComponent.this);
          instance.updateInfoGetter = provideEventService();
        }

        @Override
        public void injectReceivePaymentFragment(ReceivePaymentFragment instance) {
          // The density converter is injected as presenter, together with the key store.
          instance.presenter = provideCacheStore();
          instance.walletManager = provideKeyStore();
        }

        @Override
        public void register(SplashFragment instance) {
          // Uses register instead of an inject-style name, but it still only assigns the app
          // settings.
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectDepositWithdrawFragment(DepositWithdrawFragment instance) {
          instance.appStateHelper = provideAppSettings();
          instance.updateInfoGetter = provideEventService();
          instance.assetRepository = provideTransactionHelper(ApplicationComponent.this);
          instance.walletManager = provideKeyStore();
        }

        @Override
        public void injectPasswordSetupFragment(PasswordSetupFragment instance) {
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectRemoveLiquidityFragment(RemoveLiquidityFragment instance) {
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectAddLiquidityFragment(AddLiquidityFragment instance) {
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectDebugSwitchWalletFragment(DebugSwitchWalletFragment instance) {
          // Uses the private DebugHelperImpl provider together with the key store and config store
          // that the debug helper was itself built from, so all three refer to the same instances.
          instance.debugHelper = provideHistoryStore();
          instance.walletManager = provideKeyStore();
          instance.dataStoreFactory = provideConfigStore();
        }

        @Override
        public void injectChangePasswordFragment(ChangePasswordFragment instance) {
          instance.walletManager = provideKeyStore();
          // The wallet repository, account mapper and config store are injected under the names
          // passwordStore, walletStore and dataStoreFactory.
          instance.passwordStore = provideWalletRepository(ApplicationComponent.this);
          instance.walletStore = provideAccountMapper();
          instance.dataStoreFactory = provideConfigStore();
        }

        @Override
        public void injectSettingsFragment(SettingsFragment instance) {
          // The account mapper goes into dataStoreFactory and the config store into dataStore. The
          // two names are easy to swap by mistake when editing.
          instance.dataStoreFactory = provideAccountMapper();
          instance.dataStore = provideConfigStore();
          instance.localeManager = getLocaleManager();
          instance.walletManager = provideKeyStore();
          instance.preferenceStore = provideWalletRepository(ApplicationComponent.this);
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectTransferL1Fragment(TransferL1Fragment instance) {
          instance.appStateHelper = provideAppSettings();
          instance.updateInfoGetter = provideEventService();
          instance.walletManager = provideKeyStore();
        }

        @Override
        public void injectMnemonicBackupFragment(MnemonicBackupFragment instance) {
          instance.appStateHelper = provideAppSettings();
          instance.graphicHelper = provideCacheStore();
        }

        @Override
        public void injectMnemonicGenerateFragment(MnemonicGenerateFragment instance) {
          instance.graphicHelper = provideCacheStore();
          instance.walletManager = provideKeyStore();
          instance.updateInfoGetter = provideEventService();
        }

        @Override
        public void injectQuotesFragment(QuotesFragment instance) {
        }

        @Override
        public void injectAssetL1DetailFragment(AssetL1DetailFragment instance) {
        }

        @Override
        public void injectSwapRecordFragment(SwapRecordFragment instance) {
        }

        @Override
        public void injectMainAssetFragment(MainAssetFragment instance) {
        }

        @Override
        public void injectLiquidityRecordFragment(LiquidityRecordFragment instance) {
        }

        @Override
        public void injectLiquidityFragment(LiquidityFragment instance) {
        }

        @Override
        public void injectWalletSetupFragment(WalletSetupFragment instance) {
          instance.appStateHelper = provideAppSettings();
        }

        @Override
        public void injectAccountOnLayerFragment(AccountOnLayerFragment instance) {
        }

        @Override
        public void injectDepositWithdrawRecordFragment(DepositWithdrawRecordFragment instance) {
        }

        @Override
        public void injectAddTokenFragment(AddTokenFragment instance) {
        }

        @Override
        public void injectAssetDetailFragment(AssetDetailFragment instance) {
        }

        @Override
        public void injectDealRankFragment(DealRankFragment instance) {
        }

        @Override
        public void injectIncreaseRankFragment(IncreaseRankFragment instance) {
        }
      }
    }
  }

  /**
   * Stores the service for build. Each build returns a separate injector, and all of them read the
   * same outer singletons.
   */
  public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public Service service;

    private ServiceComponentBuilder() {
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = service;
      return this;
    }

    @Override
    public ServiceInjector build() {
      // The injector is created from the stored service, but its constructor does not keep it.
      // Only the object passed to onUpdaterReady is filled in.
      return new ServiceInjector(service);
    }
  }

  /**
   * Fills UpdaterService with outer singletons. It holds no state of its own, so every injector of
   * this type assigns the same instances.
   */
  public final class ServiceInjector extends ServiceHost {
    public ServiceInjector(Service service) {
    }

    @Override
    public void onUpdaterReady(UpdaterService service) {
      // The locale manager is fetched first, which builds the config store. The coin service then
      // builds the HTTP stack and Web3j, so the remaining four fields, the event service included,
      // mostly reuse cached instances.
      service.localeManager = getLocaleManager();
      service.updateFetcher = provideCoinService();
      service.updateHolder = provideAccountMapper();
      service.updateInfoGetter = provideEventService();
      service.dataRepository = provideKeyStore();
      service.dataStoreFactory = provideConfigStore();
    }
  }
}
