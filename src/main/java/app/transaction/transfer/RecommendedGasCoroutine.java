/*
 * Suspend lambda carrying a token, two addresses and a gas price. Its invoke makes a fresh copy
 * through create and runs invokeSuspend on it. invokeSuspend asks the owner view model's gas
 * estimate helper for the transfer gas, then posts a StaticGasProvider of that price and estimate
 * to owner.callback. Nothing suspends, so the estimate and the post happen in a single resumption.
 */
package app.transaction.transfer;

import java.math.BigInteger;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.transfer.TransferTupleObserver;

/**
 * the coroutine which will estimate the gas limit and post a gas provider with [gasPrice] and that limit.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "org.meltanor.wallet.transaction.transfer.TransferL1ViewModel$_recommendedGasProvider$1$1$1", f = "TransferL1ViewModel.kt", l = {}, m = "invokeSuspend")
public final class RecommendedGasCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TransferTupleObserver owner;
    public final Token token;
    public final String fromAddress;
    public final String toAddress;
    public final BigInteger gasPrice;

    public RecommendedGasCoroutine(TransferTupleObserver owner, Token token, String fromAddress, String toAddress, BigInteger gasPrice, kotlin.coroutines.Continuation completion) {
        // Arity 2 matches Function2: the receiver object and the continuation.
        super(2, completion);
        this.owner = owner;
        this.token = token;
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.gasPrice = gasPrice;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // Each start gets a fresh instance with the same token, addresses and gasPrice.
        return (kotlin.coroutines.Continuation) new RecommendedGasCoroutine(owner, token, fromAddress, toAddress, gasPrice, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Unit is passed as the resume value; invokeSuspend rethrows it only when it is a failure
        // result, which Unit never is.
        return ((RecommendedGasCoroutine) (Object) create(obj, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws if the coroutine was resumed with a failure result instead of continuing.
        kotlin.ResultKt.throwOnFailure(obj);
        BigInteger gasLimit = owner.viewModel.getGasEstimateHelper().estimateTransferGas(token, fromAddress, toAddress);
        // A failure inside estimateTransferGas propagates out before anything is posted.
        owner.callback.postValue(new StaticGasProvider(gasPrice, gasLimit));
        return kotlin.Unit.INSTANCE;
    }
}
