/*
 * No-argument callback that resets the fragment held by the given holder and returns Unit, so it
 * fits wherever a Function0 is expected.
 */
package app.depositwithdraw.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissCallback extends Lambda<Unit> implements Function0<Unit> {
   public DismissCallback(AddLiquidityHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override public Unit invoke() {
      holder.fragment.onReset();
      return Unit.INSTANCE;
   }

   public final AddLiquidityHolder holder;
}
