/*
 * Builds two full-screen bottom popups, a gas tier selector and a custom gas price and limit
 * editor, and drives the selector from LiveData. Gas trackers come from an AppQueries flow and
 * from a one-off IO load, and one mediator merges them. That mediator, the fee token and the
 * token's price are combined into a Tuple3 that showPopup observes. The constructor only prepares
 * views and data; showPopup shows the selector, replaces observers, listeners and watchers, and
 * starts the load. getGasFeeString turns a gas price, a gas limit and the combined tuple into the
 * estimate text.
 */
package app.zalrarel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import com.bumptech.glide.Glide;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.service.AppQueries;
import app.state.ReversedTripleObserver;
import app.state.ThirdSourceTripleObserver;
import app.state.TripleObserver;
import app.state.Tuple3;


import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Objects;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.GasTracker;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPrice;


import unnamed.CheckChangeListener;
import unnamed.GasConfirmClickListener;


/**
 * Responsible for providing gas fee selection UI and calculating gas fees
 */
public final class ZalraRelHelper {

    /**
     * Content of the gas selector popup; every selector view field below is looked up from it once
     * in the constructor.
     */
    public final View gasSelectView;
    public final PopupWindow gasSelectWindow;
    /**
     * Manual input to gasTrackerLive, which the load started by showPopup posts to.
     */
    public final MutableLiveData<GasTracker> gasTrackerData;
    /**
     * Merges the AppQueries gasTrackerFlow with gasTrackerData; a tracker posted by either source
     * replaces the current value.
     */
    public final LiveData<GasTracker> gasTrackerLive;
    /**
     * Set to true by the load coroutine when any of the three values is missing.
     * NetworkErrorObserver then hides the radio group and shows an error image.
     */
    public final MutableLiveData<Boolean> networkError;
    public final MutableLiveData<Token> selectedToken;
    public final MutableLiveData<TokenPrice> tokenPriceData;
    /**
     * Combination of the tracker, fee token and token price, built from three mediator sources.
     * showPopup checks whether it holds a value to decide on the loading indicator, and observes
     * it together with the current gas limit.
     */
    public final LiveData<Tuple3<GasTracker, Token, TokenPrice>> combinedData;
    /**
     * Built on the first getLoadingView call, which is why access goes through that method.
     */
    public final Lazy loadingViewLazy;
    public final Function0<Unit> onDismiss;
    public final ImageView closeIcon;
    public final RadioGroup gasRadioGroup;
    public final RadioButton fastRadio;
    public final RadioButton recommendedRadio;
    public final RadioButton slowRadio;
    public final TextView customizeText;
    public final Button confirmButton;
    public final Function1<StaticGasProvider, Unit> onCommit;
    public final TextView fastEthText;
    public final TextView fastRoundCurrencyText;
    public final TextView recommendedEthText;
    public final TextView recommendedRoundCurrencyText;
    public final TextView slowEthText;
    public final TextView slowRoundCurrencyText;
    public final View gasCustomizeView;
    public final PopupWindow customizeWindow;
    public final ImageView customizeCloseIcon;
    public final EditText gasPriceInput;
    public final EditText gasLimitInput;
    public final Button customizeConfirmButton;
    public final TextView estimateGasText;
    public final AppQueries updateInfo;
    public final Context appContext;
    /**
     * Held so that showPopup can remove the previous watcher before adding a new one; without
     * this, each call would leave one more watcher on the field.
     */
    private TextWatcher gasPriceWatcher;
    private TextWatcher gasLimitWatcher;

    /**
     * Only builds views, popups and LiveData; nothing is shown or loaded until showPopup.
     */
    public ZalraRelHelper(final Activity activity, final Context applicationContext,
                           final AppQueries updateInfoGetter, final Function0<Unit> onDismiss,
                           final Function1<? super StaticGasProvider, Unit> onCommit) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(updateInfoGetter, "updateInfoGetter");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onCommit, "onCommit");
        appContext = applicationContext;
        updateInfo = updateInfoGetter;
        this.onDismiss = onDismiss;
        this.onCommit = (Function1<StaticGasProvider, Unit>) onCommit;

        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_gas_select, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti\u2026t.popup_gas_select, null)");
        gasSelectView = inflate;
        // -1, -1 make the selector fill the screen in both directions, and true makes it
        // focusable.
        PopupWindow popupWindow = new PopupWindow(gasSelectView, -1, -1, true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the window can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
        // Every selector dismissal, including one from an outside touch, reaches onDismiss; the
        // customize window has no such listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                ZalraRelHelper.this.onDismiss.invoke();
            }
        });
        gasSelectWindow = popupWindow;

        MutableLiveData<GasTracker> gasTrackerData = new MutableLiveData<>();
        this.gasTrackerData = gasTrackerData;
        MediatorLiveData<GasTracker> gasTrackerMediator = new MediatorLiveData<>();
        // asLiveData collects the flow on the IO dispatcher while the data is observed, and keeps
        // collecting for 5000 ms after the last observer goes inactive, so a quick reopen does not
        // restart the collection.
        gasTrackerMediator.addSource(FlowLiveDataConversions.asLiveData(updateInfoGetter.gasTrackerFlow(), Dispatchers.getIO(), 5000L), new GasTrackerForwarder<>(0, gasTrackerMediator));
        // Both sources use GasTrackerForwarder, which calls postValue on the mediator, so the
        // latest tracker from either source wins.
        gasTrackerMediator.addSource(gasTrackerData, new GasTrackerForwarder<>(1, gasTrackerMediator));
        gasTrackerLive = gasTrackerMediator;

        networkError = new MutableLiveData<>();
        MutableLiveData<Token> selectedToken = new MutableLiveData<>();
        this.selectedToken = selectedToken;
        MutableLiveData<TokenPrice> tokenPriceData = new MutableLiveData<>();
        this.tokenPriceData = tokenPriceData;
        LiveData<GasTracker> firstSource = gasTrackerLive;
        Intrinsics.checkNotNullParameter(firstSource, "s1");
        Intrinsics.checkNotNullParameter(selectedToken, "s2");
        Intrinsics.checkNotNullParameter(tokenPriceData, "s3");
        // Each source registers a different observer class, and each observer receives the
        // mediator and all three sources.
        MediatorLiveData<Tuple3<GasTracker, Token, TokenPrice>> combined = new MediatorLiveData<>();
        combined.addSource(firstSource, new TripleObserver<>(combined, firstSource, selectedToken, tokenPriceData));
        combined.addSource(selectedToken, new ReversedTripleObserver<>(combined, firstSource, selectedToken, tokenPriceData));
        combined.addSource(tokenPriceData, new ThirdSourceTripleObserver<>(combined, firstSource, selectedToken, tokenPriceData));
        combinedData = combined;

        // Looks up iv_loading only when it is first needed; later calls return the same ImageView.
        loadingViewLazy = LazyKt.lazy(new Function0<ImageView>() {
            @Override
            public ImageView invoke() {
                View findViewById = gasSelectView.findViewById(R.id.iv_loading);
                Intrinsics.checkNotNullExpressionValue(findViewById, "gasSelectView.findViewById(R.id.iv_loading)");
                return (ImageView) findViewById;
            }
        });


        View findViewById = gasSelectView.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "gasSelectView.findViewById(R.id.iv_close)");
        closeIcon = (ImageView) findViewById;

        View findViewById2 = gasSelectView.findViewById(R.id.rg_gas);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "gasSelectView.findViewById(R.id.rg_gas)");
        gasRadioGroup = (RadioGroup) findViewById2;
        // The three radio buttons are searched inside the radio group rather than in the whole
        // selector view.
        View findViewById3 = gasRadioGroup.findViewById(R.id.rb_fast);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rgGas.findViewById(R.id.rb_fast)");
        fastRadio = (RadioButton) findViewById3;
        View findViewById4 = gasRadioGroup.findViewById(R.id.rb_recommended);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "rgGas.findViewById(R.id.rb_recommended)");
        recommendedRadio = (RadioButton) findViewById4;
        View findViewById5 = gasRadioGroup.findViewById(R.id.rb_slow);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "rgGas.findViewById(R.id.rb_slow)");
        slowRadio = (RadioButton) findViewById5;

        View findViewById6 = gasSelectView.findViewById(R.id.tv_customize);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "gasSelectView.findViewById(R.id.tv_customize)");
        customizeText = (TextView) findViewById6;
        View findViewById7 = gasSelectView.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "gasSelectView.findViewById(R.id.btn_confirm)");
        confirmButton = (Button) findViewById7;

        View findViewById8 = gasSelectView.findViewById(R.id.tv_fast_eth);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "gasSelectView.findViewById(R.id.tv_fast_eth)");
        fastEthText = (TextView) findViewById8;
        View findViewById9 = gasSelectView.findViewById(R.id.tv_fast_round_currency);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "gasSelectView.findViewBy\u2026d.tv_fast_round_currency)");
        fastRoundCurrencyText = (TextView) findViewById9;
        View findViewById10 = gasSelectView.findViewById(R.id.tv_recommended_eth);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "gasSelectView.findViewBy\u2026(R.id.tv_recommended_eth)");
        recommendedEthText = (TextView) findViewById10;
        View findViewById11 = gasSelectView.findViewById(R.id.tv_recommended_round_currency);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "gasSelectView.findViewBy\u2026commended_round_currency)");
        recommendedRoundCurrencyText = (TextView) findViewById11;
        View findViewById12 = gasSelectView.findViewById(R.id.tv_slow_eth);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "gasSelectView.findViewById(R.id.tv_slow_eth)");
        slowEthText = (TextView) findViewById12;
        View findViewById13 = gasSelectView.findViewById(R.id.tv_slow_round_currency);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "gasSelectView.findViewBy\u2026d.tv_slow_round_currency)");
        slowRoundCurrencyText = (TextView) findViewById13;

        // customize gas popup
        View inflate2 = LayoutInflater.from(activity).inflate(R.layout.popup_gas_custmize, null);
        Intrinsics.checkNotNullExpressionValue(inflate2, "LayoutInflater.from(acti\u2026popup_gas_custmize, null)");
        gasCustomizeView = inflate2;
        // Uses the same full-screen, focusable, bottom-animated setup as the selector, but has no
        // dismiss listener, so closing it does not call onDismiss.
        PopupWindow customizePopup = new PopupWindow(gasCustomizeView, -1, -1, true);
        customizePopup.setFocusable(true);
        customizePopup.setBackgroundDrawable(new BitmapDrawable());
        customizePopup.setOutsideTouchable(true);
        customizePopup.setTouchable(true);
        customizePopup.setAnimationStyle(R.style.ZKSPopup_Bottom);
        customizeWindow = customizePopup;

        View findViewById14 = gasCustomizeView.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "gasCustomizeView.findViewById(R.id.iv_close)");
        customizeCloseIcon = (ImageView) findViewById14;
        View findViewById15 = gasCustomizeView.findViewById(R.id.et_gas_price);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "gasCustomizeView.findViewById(R.id.et_gas_price)");
        gasPriceInput = (EditText) findViewById15;
        View findViewById16 = gasCustomizeView.findViewById(R.id.et_gas_limit);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "gasCustomizeView.findViewById(R.id.et_gas_limit)");
        gasLimitInput = (EditText) findViewById16;
        View findViewById17 = gasCustomizeView.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "gasCustomizeView.findViewById(R.id.btn_confirm)");
        customizeConfirmButton = (Button) findViewById17;

        View findViewById18 = gasCustomizeView.findViewById(R.id.tv_estimate_gas);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "gasCustomizeView.findVie\u2026yId(R.id.tv_estimate_gas)");
        estimateGasText = (TextView) findViewById18;
    }

    /**
     * Can be called repeatedly: observers, listeners and text watchers are replaced rather than
     * added, and each call starts a new load. The observer and click listeners created here
     * capture this call's gasLimit.
     */
    public final void showPopup(View rootView, BigInteger gasLimit) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(gasLimit, "gasLimit");
        // Without a lifecycle owner in rootView's view tree there is nothing to observe with or
        // launch in, so the method returns without showing anything.
        LifecycleOwner lifecycleOwner = ViewTreeLifecycleOwner.get(rootView);
        if (lifecycleOwner == null) {
            return;
        }
        // Gravity 80 (Gravity.BOTTOM) with zero offsets anchors the window to the bottom of
        // rootView's window.
        gasSelectWindow.showAtLocation(rootView, 80, 0, 0);
        // The radio group is hidden and the loading GIF is played in its place only while no
        // combined value exists yet; otherwise the views are left as they are.
        if (combinedData.getValue() == null) {
            getLoadingView().setVisibility(0);
            gasRadioGroup.setVisibility(View.INVISIBLE);
            Glide.with(rootView).asGif().load(R.drawable.loading).into(getLoadingView());
        }
        // Removing every observer this owner registered on both LiveData keeps repeated calls from
        // stacking observers that would each update the views.
        networkError.removeObservers(lifecycleOwner);
        combinedData.removeObservers(lifecycleOwner);
        networkError.observe(lifecycleOwner, new NetworkErrorObserver<>(this));
        // The estimate observer receives this call's gasLimit, so the estimates follow the newest
        // limit.
        combinedData.observe(lifecycleOwner, new GasEstimateObserver<>(this, gasLimit));

        // Kinds 0, 1 and 2 tell the fast, recommended and slow radio buttons apart within one
        // listener class.
        fastRadio.setOnCheckedChangeListener(new CheckChangeListener(0, this));
        recommendedRadio.setOnCheckedChangeListener(new CheckChangeListener(1, this));
        slowRadio.setOnCheckedChangeListener(new CheckChangeListener(2, this));
        closeIcon.setOnClickListener(new DismissClickListener(this));
        customizeText.setOnClickListener(new ShowSetupClickListener(this, gasLimit, rootView));
        confirmButton.setOnClickListener(new ConfirmGasClickListener(this, gasLimit));
        // GasConfirmClickListener serves both the customize close icon (kind 0) and the customize
        // confirm button (kind 1).
        customizeCloseIcon.setOnClickListener(new GasConfirmClickListener(0, this));
        // Removes the watchers from the previous call before new ones are made; on the first call
        // the fields are still null.
        gasPriceInput.removeTextChangedListener(gasPriceWatcher);
        gasLimitInput.removeTextChangedListener(gasLimitWatcher);
        gasPriceWatcher = new InputAmountWatcher(this);
        gasLimitWatcher = new SecondaryAmountWatcher(this);
        gasPriceInput.addTextChangedListener(gasPriceWatcher);
        gasLimitInput.addTextChangedListener(gasLimitWatcher);
        customizeConfirmButton.setOnClickListener(new GasConfirmClickListener(1, this));

        // Loads gas tracker, fee token and its price; reports a network error if any of them is missing.
        @DebugMetadata(c = "org.meltanor.wallet.transaction.ui.ZalraRelHelper$popup$1", f = "ZalraRelHelper.kt", l = {}, m = "invokeSuspend")
        final class GasLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            // Runs the same lookup as invokeSuspend, directly within this call, and returns Unit.
            @Override
            public final Object invoke(Object scope, Object continuation) {
                Continuation completion = (Continuation) continuation;
                Intrinsics.checkNotNullParameter(completion, "completion");
                ZalraRelHelper helper = ZalraRelHelper.this;
                completion.getContext();
                Unit unit = Unit.INSTANCE;
                ResultKt.throwOnFailure(unit);
                GasTracker gasTracker = helper.updateInfo.getGasTracker();
                Token feeToken = helper.updateInfo.getFeeToken();
                TokenPrice tokenPrice;
                if (feeToken != null) {
                    tokenPrice = helper.updateInfo.getTokenPrice(feeToken.getId());
                } else {
                    tokenPrice = null;
                }
                if (gasTracker != null && feeToken != null && tokenPrice != null) {
                    helper.gasTrackerData.postValue(gasTracker);
                    helper.selectedToken.postValue(feeToken);
                    helper.tokenPriceData.postValue(tokenPrice);
                } else {
                    helper.networkError.postValue(true);
                }
                return unit;
            }

            // Runs on the IO dispatcher. The token price can only be fetched once the fee token is
            // known, so a missing fee token also leaves the price null.
            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                GasTracker gasTracker = ZalraRelHelper.this.updateInfo.getGasTracker();
                Token feeToken = ZalraRelHelper.this.updateInfo.getFeeToken();
                TokenPrice tokenPrice;
                if (feeToken != null) {
                    tokenPrice = ZalraRelHelper.this.updateInfo.getTokenPrice(feeToken.getId());
                } else {
                    tokenPrice = null;
                }
                // All three values are needed. If any one is missing, only the error flag is
                // posted, so this load passes no partial data to combinedData.
                if (gasTracker != null && feeToken != null && tokenPrice != null) {
                    // postValue is used because this code runs off the main thread; the three
                    // values reach their observers later, on the main thread.
                    ZalraRelHelper.this.gasTrackerData.postValue(gasTracker);
                    ZalraRelHelper.this.selectedToken.postValue(feeToken);
                    ZalraRelHelper.this.tokenPriceData.postValue(tokenPrice);
                } else {
                    ZalraRelHelper.this.networkError.postValue(true);
                }
                return Unit.INSTANCE;
            }

            public GasLoadCoroutine(Continuation completion) {
                super(2, completion);
            }

            // Builds a fresh instance for each start, as SuspendLambda expects; the value argument
            // is not used.
            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                return (Continuation<Unit>) (Continuation) new GasLoadCoroutine(completion);
            }
        }
        // The coroutine belongs to the owner's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed; CoroutineStart.DEFAULT schedules it right away.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), Dispatchers.getIO(), CoroutineStart.DEFAULT, new GasLoadCoroutine(null));
    }

    public final ImageView getLoadingView() {
        return (ImageView) loadingViewLazy.getValue();
    }


    /**
     * Static, taking the helper explicitly, and reading only appContext from it. The result is the
     * estimate label followed by one of three things: a placeholder, the fee in the token, or the
     * fee in the token plus a price-based amount with at most two decimals.
     */
    public static final String getGasFeeString(ZalraRelHelper zalraRelHelper, Double gasPrice, BigInteger gasLimit, Tuple3 tuple) {
        Objects.requireNonNull(zalraRelHelper);
        TokenPrice tokenPrice;
        String string;
        Token token;
        // Without a tuple or a token, a fixed default Token is used, whose symbol text is ETH.
        if (tuple == null || (token = (Token) tuple.second) == null) {
            token = new Token(0, "0x0000000000000000000000000000000000000000", 18, "ETH", "");
        }
        if (tuple == null) {
            tokenPrice = null;
        } else {
            tokenPrice = (TokenPrice) tuple.third;
        }
        // A missing gas price or gas limit yields the estimate label followed by the text_none
        // string.
        if (gasPrice == null || gasLimit == null) {
            string = zalraRelHelper.appContext.getString(R.string.estimate_gas_fee) + ": " + zalraRelHelper.appContext.getString(R.string.text_none);

        } else if (tokenPrice == null) {
            // gasPrice passes through String.valueOf into BigDecimal so that its decimal text is
            // used as written. It is then scaled by 10^9, truncated to an integer and multiplied
            // by gasLimit: 20.0 and 21000 give 20000000000 * 21000 = 420000000000000.
            BigInteger gasFee = new BigDecimal(String.valueOf(gasPrice)).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(gasLimit);
            Intrinsics.checkNotNullExpressionValue(gasFee, "gas");
            // The token's intoDecimal converts the integer fee to a decimal amount, which is
            // printed followed directly by the symbol.
            BigDecimal tokenAmount = token.intoDecimal(gasFee);
            string = zalraRelHelper.appContext.getString(R.string.estimate_gas_fee) + ": " + tokenAmount + token.getSymbol();
        } else {
            BigInteger gasFee = new BigDecimal(String.valueOf(gasPrice)).multiply(BigDecimal.TEN.pow(9)).toBigInteger().multiply(gasLimit);
            Intrinsics.checkNotNullExpressionValue(gasFee, "gas");
            BigDecimal decimal = token.intoDecimal(gasFee);
            BigDecimal tokenPriceDecimal = new BigDecimal(tokenPrice.getPrice());
            BigDecimal multiply = decimal.multiply(tokenPriceDecimal);
            // The token amount times the price is converted to a double only for formatting.
            double gasPriceDoubleValue = multiply.doubleValue();
            StringBuilder formatStringBuilder = new StringBuilder();
            formatStringBuilder.append("0.");
            // The range 1..2 appends two '#' characters, giving the pattern "0.##": at least one
            // integer digit and at most two decimals, so 1.23456 prints as 1.23 and 2.0 as 2.
            Iterator<Integer> rangeIterator = new IntRange(1, 2).iterator();
            while (rangeIterator.hasNext()) {
                ((IntIterator) rangeIterator).nextInt();
                formatStringBuilder.append("#");
            }
            String pattern = formatStringBuilder.toString();
            DecimalFormat decimalFormat = new DecimalFormat(pattern);
            String formattedValue = decimalFormat.format(gasPriceDoubleValue);
            Intrinsics.checkNotNullExpressionValue(formattedValue, "format.format(number)");
            // The token amount is printed unrounded before the symbol, and the formatted price
            // amount follows in parentheses after a dollar sign.
            String string2 = zalraRelHelper.appContext.getString(R.string.estimate_gas_fee) + ": " + decimal + token.getSymbol() + " ($" + formattedValue + ")";
            string = string2;

        }
        return string;
    }
}
