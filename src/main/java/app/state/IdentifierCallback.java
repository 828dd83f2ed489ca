/*
 * Bridges the identifier SDK's callback to a coroutine continuation by resuming it with the pair
 * (supported, supplier).
 */
package app.state;

import timber.log.Timber;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public final class IdentifierCallback implements IIdentifierListener {
   public final Continuation continuation;

   public IdentifierCallback(Continuation continuation) {
      this.continuation = continuation;
   }

   @Override
   public final void OnSupport(boolean supported, IdSupplier supplier) {
      try {
         // Errors thrown while resuming are logged and not passed back to the SDK that called
         // OnSupport.
         this.continuation.resumeWith(new Pair<>(supported, supplier));
      } catch (Throwable error) {
         Timber.e(error);
      }

   }
}
