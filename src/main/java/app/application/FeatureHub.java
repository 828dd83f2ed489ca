package app.application;

import app.account.receive.FragmentInjector;
import app.asset.AssetDetailInjector;
import app.asset.OnAccountChangedListener;
import app.asset.OnActionSelectedListener;
import app.asset.OnAddTokenClickListener;
import app.exchange.ui.SwapFragmentBinder;
import app.home.list.HomeFragmentInjector;
import app.home.list.RankAdapterCallback;
import app.home.list.SelectionCallback;
import app.hilt.ComponentRegistrar;
import app.hilt.HiltComponentListener;
import app.hilt.lp.HiltComponentListenerLp;
import app.login.ui.InjectorForD;
import app.login.ui.InjectorForE;
import app.login.ui.InjectorForE0;
import app.login.ui.InjectorForF2;
import app.login.ui.ItemSelectionCallback;
import app.login.ui.LoginResultCallback;
import app.liquidity.remove.ResultCallback;
import app.settings.ComponentEntryPointE;
import app.settings.ComponentEntryPointF;
import app.settings.ComponentEntryPointH;
import app.settings.ComponentEntryPointT;
import app.settings.ComponentEntryPointV;
import app.settings.FragmentEntryPointD;
import app.settings.FragmentEntryPointN;
import app.settings.FragmentEntryPointY;
import app.transaction.transfer.L1FragmentInjector;
import app.transaction.transfer.L2FragmentInjector;
import app.trans.detail.ActivityComponent;
import app.trans.detail.HistoryComponent;
import app.trans.detail.RecordComponent;
import app.liquidity.remove.ViewInjectable;
import app.debug.wallet.ActivityInjector;
import app.debug.wallet.ComponentInjector;
import app.trans.detail.FragmentComponent;

/**
 * Puts many feature injector and callback interfaces in one abstract type. The FragmentInjector
 * interfaces from app.quotes.list, app.debug.wallet and app.depositwithdraw.coroutines are written
 * fully qualified because their simple names clash. ActivityInjector here is app.debug.wallet's,
 * not app.inject.activity's.
 */
public abstract class FeatureHub implements f1.a.a.c.b.b, f1.a.b.a, FragmentInjector, OnActionSelectedListener, OnAddTokenClickListener, AssetDetailInjector, OnAccountChangedListener, HiltComponentListener, ComponentRegistrar, SwapFragmentBinder, RankAdapterCallback, HomeFragmentInjector, SelectionCallback, HiltComponentListenerLp, app.quotes.list.FragmentInjector, FragmentEntryPointD, ComponentEntryPointH, ComponentEntryPointE, ComponentEntryPointT, ComponentEntryPointF, FragmentEntryPointY, FragmentEntryPointN, ComponentEntryPointV, app.debug.wallet.FragmentInjector, ActivityInjector, ComponentInjector, app.depositwithdraw.coroutines.FragmentInjector, ResultCallback, ViewInjectable, FragmentComponent, HistoryComponent, RecordComponent, ActivityComponent, L1FragmentInjector, L2FragmentInjector, ItemSelectionCallback, LoginResultCallback, InjectorForE, InjectorForE0, InjectorForF2, InjectorForD {
}
