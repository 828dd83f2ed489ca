/*
 * Runs the pre-swap checks for one swap confirmation as a coroutine body, then launches exactly
 * one follow-up block on the main dispatcher in the view's lifecycle scope. The checks run in a
 * fixed order: sync config, native token, native token price, balance against two limits, input
 * token price, and input value against a minimum. The first check that fails picks its toast
 * block. Only when all of them pass is SwapStartContinuation chosen, which opens the confirm
 * popup. Each nested block first dismisses the fragment's dialogs, reading the fragment from the
 * outer instance.
 */
package app.exchange.ui;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.asset.AssetL2Info;
import app.asset.AssetRepository;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.AppSyncConf;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPrice;

@DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1",
        f = "MainExchangeFragment.kt",
        l = {},
        m = "invokeSuspend")
public final class SwapClickContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // Stores the fragment and confirmation data that every check below reads; completion is handed
    // to SuspendLambda to be resumed when the body ends.
    public SwapClickContinuation(ExchangeFragment fragment, SwapConfirmData data, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
        this.data = data;

    }

    // Ignores the first argument and runs a fresh copy with the given completion straight away, so
    // each invocation has its own continuation state.
    @Override
    public final Object invoke(Object value, Object completionObject) {
        Continuation completion = (Continuation) completionObject;
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new SwapClickContinuation(this.fragment, this.data, completion).invokeSuspend(Unit.INSTANCE);
    }

    // Checks the sync config, prices and account limits before the swap goes on; each failure shows a toast on the main thread.
    @Override
    public final Object invokeSuspend(Object obj) {
        MainCoroutineDispatcher dispatcher;
        Function2 block;
        LifecycleCoroutineScope scope;
        // Rethrows if this body was resumed with a failure result, so the checks never run on a
        // failed resume.
        ResultKt.throwOnFailure(obj);
        // Every later check needs limits from the sync config, so a missing config is tested
        // first.
        final AppSyncConf conf = fragment.getUpdateInfoGetter().getSyncConf();
        if (conf == null) {
            // getViewLifecycleOwner throws IllegalStateException if the fragment's view has not
            // been created or was already destroyed, in this and every other branch.
            LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
            scope = LifecycleOwnerKt.getLifecycleScope(owner);
            dispatcher = Dispatchers.getMain();
            block = new NetworkErrorToast(null);
        } else {
            // The native token's price feeds the balance limit below, so a missing token or a
            // missing price stops the checks here.
            Token token = fragment.getUpdateInfoGetter().getNativeToken();

            if (token == null) {
                LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                scope = LifecycleOwnerKt.getLifecycleScope(owner);
                dispatcher = Dispatchers.getMain();
                block = new TokenMissingToast(null);
            } else {
                TokenPrice zksPrice = fragment.getUpdateInfoGetter().getTokenPrice(token.getId());
                if (zksPrice == null) {
                    LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                    scope = LifecycleOwnerKt.getLifecycleScope(owner);
                    dispatcher = Dispatchers.getMain();
                    block = new PriceMissingToast(null);
                } else {
                    Double value = StringsKt.toDoubleOrNull(zksPrice.getPrice());
                    double zksMinValue = (value != null ? value.doubleValue() : 0.0D) * (double)conf.getRule_zks_min_value();
                    AssetRepository assetRepository = fragment.assetRepository;
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached; if the repository was never set, that exception
                    // propagates out of invokeSuspend.
                    if (assetRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("assetManager");
                        throw null;
                    }
                    // A null account or a null value counts as a zero balance, so with no L2 data
                    // the balance is compared as 0.0.
                    AssetL2Info account = assetRepository.getAssetL2(false);
                    BigDecimal amount = account != null ? account.value : null;
                    BigDecimal amountBig = (BigDecimal)(amount != null ? amount : BigDecimal.ZERO);
                    double amountValue = amountBig.doubleValue();
                    // Both conditions must hold: the balance is blocked only when it is under the
                    // account minimum and also under the native-token minimum. Example: with
                    // rule_min_account_value 5 and zksMinValue 10, a balance of 7 passes because 7
                    // is not under 5. A balance of 3 is under both and picks OperationLimitToast.
                    if (amountValue < (double)conf.getRule_min_account_value() && amountValue < zksMinValue) {
                        LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                        Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                        scope = LifecycleOwnerKt.getLifecycleScope(owner);
                        dispatcher = Dispatchers.getMain();
                        block = new OperationLimitToast(null);
                    } else {
                        // The input token's own price is looked up; without it the input value
                        // below cannot be computed.
                        Token tokenInToken = this.data.tokenIn;
                        TokenPrice inPrice = fragment.getUpdateInfoGetter().getTokenPrice(tokenInToken.getId());
                        if (inPrice == null) {
                            LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                            Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                            scope = LifecycleOwnerKt.getLifecycleScope(owner);
                            dispatcher = Dispatchers.getMain();
                            block = new InToPriceMissingToast(null);
                        } else {
                            // The decimal amount from intoDecimal goes through its string form
                            // into a double. Unlike the native price above, inPrice.getPrice() is
                            // parsed with Double.parseDouble, so a non-numeric price throws
                            // NumberFormatException here instead of counting as 0.
                            String value2 = tokenInToken.intoDecimal(this.data.amountIn).toString();
                            Intrinsics.checkNotNullExpressionValue(value2, "inToken.intoDecimal(data.amountIn).toString()");
                            double inBig = Double.parseDouble(value2);
                            double inValue =  Double.parseDouble(inPrice.getPrice()) * inBig;
                            // Example: a decimal input of 1.5 at price "2.0" gives inValue 3.0,
                            // and with rule_min_value 5 the swap is refused with
                            // SwapMinAmountToast. An inValue of exactly 5.0 passes, since the test
                            // is strict.
                            if (inValue < (double)conf.getRule_min_value()) {
                                // Logs the unconverted amountIn with the symbol, the computed
                                // value and the rule, at debug level only.
                                Timber.d("not enough amount <==> in: "+String.valueOf(this.data.amountIn)+tokenInToken.getSymbol()+'('+inValue+") rule: "+conf.getRule_min_value());
                                LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                                Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                                scope = LifecycleOwnerKt.getLifecycleScope(owner);
                                dispatcher = Dispatchers.getMain();
                                block = new SwapMinAmountToast(null);
                            } else {
                                // All checks passed: the confirm step is handed to
                                // SwapStartContinuation rather than started here, so it runs on
                                // the main dispatcher like the toasts.
                                LifecycleOwner owner = this.fragment.getViewLifecycleOwner();
                                Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                                scope = LifecycleOwnerKt.getLifecycleScope(owner);
                                dispatcher = Dispatchers.getMain();
                                block = new SwapStartContinuation(null);
                            }
                        }
                    }
                }
            }
        }

        // Launching in the view lifecycle scope ties the block to the view: if the view is
        // destroyed first, the block is cancelled and no toast or popup appears. This body returns
        // without waiting for the block.
        BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, block);

        return Unit.INSTANCE;
    }

    // Builds a new instance bound to the given completion without running it; the value argument
    // is unused.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new SwapClickContinuation(this.fragment, this.data, completion);
    }

    // Read by every nested block through the outer instance, so they all dismiss dialogs and show
    // toasts on this same fragment.
    public final ExchangeFragment fragment;

    // Supplies tokenIn and amountIn for the input value check.
    public final SwapConfirmData data;

    // Chosen when no sync config is loaded; it dismisses the fragment's dialogs and shows the
    // network error toast.
    @DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1$1",
            f = "MainExchangeFragment.kt",
            l = {},
            m = "invokeSuspend")
    private final class NetworkErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {

        NetworkErrorToast(Continuation completion) {
            super(2, completion);
        }

        // As in the outer invoke, the first argument is ignored and a fresh instance runs at once
        // with the given completion; the other nested blocks follow the same pattern.
        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            return new NetworkErrorToast(completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            fragment.dismissDialogs();
            // requireActivity throws IllegalStateException if the fragment has been detached by
            // the time this block runs.
            Toast.makeText(fragment.requireActivity(), (CharSequence) (fragment.getString(R.string.network_error)), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }

        // Builds an unstarted instance for the given completion; the first argument is unused.
        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new NetworkErrorToast(completion);
        }
    }

    // Chosen when the balance is under both limits; it shows operation_limit_invalid_hint after
    // dismissing dialogs.
    @DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1$4",
            f = "MainExchangeFragment.kt",
            l = {},
            m = "invokeSuspend")
    private final class OperationLimitToast extends SuspendLambda implements Function2<Object, Object, Object> {

        OperationLimitToast(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            return new OperationLimitToast(completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            SwapClickContinuation.this.fragment.dismissDialogs();
            Toast.makeText(SwapClickContinuation.this.fragment.requireActivity(), (CharSequence) (SwapClickContinuation.this.fragment.getString(R.string.operation_limit_invalid_hint)), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new OperationLimitToast(completion);
        }
    }

    // Chosen when the input token has no price. It shows the same network_error text as the
    // config, token and native-price failures, so the toast alone does not tell these four cases
    // apart.
    @DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1$5",
            f = "MainExchangeFragment.kt",
            l = {},
            m = "invokeSuspend")
    private final class InToPriceMissingToast extends SuspendLambda implements Function2<Object, Object, Object> {

        InToPriceMissingToast(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            return new InToPriceMissingToast(completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            SwapClickContinuation.this.fragment.dismissDialogs();
            Toast.makeText(SwapClickContinuation.this.fragment.requireActivity(), (CharSequence) (SwapClickContinuation.this.fragment.getString(R.string.network_error)), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new InToPriceMissingToast(completion);
        }
    }

    // Chosen when every check passes; after dismissing dialogs it launches popupConfirm as a
    // second coroutine in the view lifecycle scope.
    @DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1$7",
            f = "MainExchangeFragment.kt",
            l = {},
            m = "invokeSuspend")
    private final class SwapStartContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

        SwapStartContinuation(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            return new SwapStartContinuation(completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            SwapClickContinuation.this.fragment.dismissDialogs();
            ExchangeFragment exchangeFragment = SwapClickContinuation.this.fragment;
            LifecycleOwner owner = exchangeFragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(owner);
            // EmptyCoroutineContext adds nothing, so popupConfirm runs on the scope's own
            // dispatcher, and this block returns without waiting for the popup.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, cont) -> PopupConfirmCoroutineKt.popupConfirm(exchangeFragment, cont));
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new SwapStartContinuation(completion);
        }
    }

    // Chosen when the input value is under rule_min_value; it shows swap_min_amount_hint after
    // dismissing dialogs.
    @DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1$6",
            f = "MainExchangeFragment.kt",
            l = {},
            m = "invokeSuspend")
    private final class SwapMinAmountToast extends SuspendLambda implements Function2<Object, Object, Object> {

        SwapMinAmountToast(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            return new SwapMinAmountToast(completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            ExchangeFragment exchangeFragment = SwapClickContinuation.this.fragment;
            exchangeFragment.dismissDialogs();
            Toast.makeText(SwapClickContinuation.this.fragment.requireActivity(), (CharSequence) (SwapClickContinuation.this.fragment.getString(R.string.swap_min_amount_hint)), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new SwapMinAmountToast(completion);
        }
    }

    // Chosen when no native token is available; it shows network_error.
    @DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1$2",
            f = "MainExchangeFragment.kt",
            l = {},
            m = "invokeSuspend")
    private final class TokenMissingToast extends SuspendLambda implements Function2<Object, Object, Object> {

        TokenMissingToast(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            return new TokenMissingToast(completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            SwapClickContinuation.this.fragment.dismissDialogs();
            Toast.makeText(SwapClickContinuation.this.fragment.requireActivity(), (CharSequence) (SwapClickContinuation.this.fragment.getString(R.string.network_error)), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new TokenMissingToast(completion);
        }
    }

    // Chosen when the native token has no price entry; it shows network_error.
    @DebugMetadata(c = "org.meltanor.wallet.main.exchange.MainExchangeFragment$onSwapClicked$1$3",
            f = "MainExchangeFragment.kt",
            l = {},
            m = "invokeSuspend")
    private final class PriceMissingToast extends SuspendLambda implements Function2<Object, Object, Object> {

        PriceMissingToast(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invoke(Object value, Object completionObject) {
            Continuation completion = (Continuation) completionObject;
            Intrinsics.checkNotNullParameter(completion, "completion");
            return new PriceMissingToast(completion).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            SwapClickContinuation.this.fragment.dismissDialogs();
            Toast.makeText(SwapClickContinuation.this.fragment.requireActivity(), (CharSequence) (SwapClickContinuation.this.fragment.getString(R.string.network_error)), Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new PriceMissingToast(completion);
        }
    }

}
