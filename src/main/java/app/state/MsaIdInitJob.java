/*
 * Starts the device-identifier SDK in a coroutine and ties its outcome to a waiting continuation.
 * InitSdk is called with the helper's context and the listener that receives the SDK callback. If
 * the call throws, the job resumes the continuation itself with (false, null), the same pair shape
 * IdentifierCallback produces, so the caller is not left suspended. The SDK's return code, or Unit
 * after a failure, is then built into a "code: " message.
 */
package app.state;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "org.meltanor.wallet.utils.DeviceInfoHelperImpl$msaValid2IdSupplier$2$1",
   f = "DeviceInfoHelper.kt",
   l = {},
   m = "invokeSuspend"
)
public final class MsaIdInitJob extends SuspendLambda implements Function2 {
   public final IIdentifierListener listener;
   public final r0.b0.c.v timedOut;
   // Continuation of the caller waiting for the identifier result; this job resumes it only when
   // InitSdk throws.
   public final Continuation continuation;
   public final DeviceInfoHelperImpl owner;

   public MsaIdInitJob(IIdentifierListener listener, r0.b0.c.v timedOut, Continuation continuation, Continuation completion, DeviceInfoHelperImpl owner) {
      super(2, completion);
      this.listener = listener;
      this.timedOut = timedOut;
      this.continuation = continuation;
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      e1.f.a.n.k3(result);
      Object code;
      try {
         // The second argument is passed as true; the returned code is used only in the message
         // below.
         code = MdidSdkHelper.InitSdk(this.owner.context, true, this.listener);
      } catch (Throwable error) {
         n1.a.a.b(error);
         // Initialization failed: mark it and resume the waiting caller without an id supplier.
         this.timedOut.W = true;
         this.continuation.resumeWith(new Pair<>(Boolean.FALSE, null));
         code = Unit.INSTANCE;
      }

      n1.a.a.d("code: " + code);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      MsaIdInitJob job = (MsaIdInitJob) (Object) this.create(scope, (Continuation<?>) completion);
      job.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Rebuilds the job with the same captured values for a new completion; the scope argument is
      // not used.
      return (Continuation<Unit>) (Continuation) new MsaIdInitJob(this.listener, this.timedOut, this.continuation, completion, this.owner);
   }
}
