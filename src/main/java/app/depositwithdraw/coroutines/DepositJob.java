/*
 * Runs one suspending call to DepositJobKt.deposit as a hand-written Kotlin suspend lambda. invoke
 * creates a fresh copy bound to a continuation, and invokeSuspend starts the deposit on its first
 * call and finishes with Unit when it resumes.
 */
package app.depositwithdraw.coroutines;

import java.math.BigInteger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel;

/**
 * Keeps a sent deposit in the local cache (DepositJobKt.deposit), as the block that DoDepositTask
 * runs with runBlocking.
 */
public final class DepositJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public DepositJob(DepositWithdrawViewModel viewModel, Token token, BigInteger amount, BigInteger gasPrice,
         BigInteger gasLimit, String txHash, Continuation continuation) {
      // Arity 2 matches Function2: the scope argument plus the continuation.
      super(2, continuation);
      this.viewModel = viewModel;
      this.token = token;
      this.amount = amount;
      this.gasPrice = gasPrice;
      this.gasLimit = gasLimit;
      this.txHash = txHash;
   }

   @Override public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new DepositJob(viewModel, token, amount, gasPrice, gasLimit, txHash, completion);
   }

   @Override public final Object invoke(Object p1, Object p2) {
      // The first argument is not kept, and the new copy starts with Unit as its result.
      return ((DepositJob) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override public final Object invokeSuspend(Object result) {
      // If this frame is resumed with a failure from deposit, it is rethrown here instead of
      // finishing.
      ResultKt.throwOnFailure(result);
      // started tells a first run from a resume. After deposit suspends and later resumes this
      // frame, started is true, and the job returns Unit without calling deposit again.
      if (!started) {
         started = true;
         Object done = DepositJobKt.deposit(viewModel, token, amount, gasPrice, gasLimit, txHash, this);
         if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return done;
         }
      }
      return Unit.INSTANCE;
   }

   private boolean started;
   public final DepositWithdrawViewModel viewModel;
   public final Token token;
   public final BigInteger amount;
   public final BigInteger gasPrice;
   public final BigInteger gasLimit;
   public final String txHash;
}
