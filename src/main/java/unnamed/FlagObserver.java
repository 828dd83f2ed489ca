package unnamed;

import androidx.lifecycle.Observer;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import app.base.ui.BaseFragment;
import app.liquidity.remove.AddLiquidityFragment;

/**
 * Shared observer for two Boolean LiveData streams of an AddLiquidityFragment. $id 0 drives the
 * progress dialog and $id 1 watches the refresh flag. Any other id throws a NullPointerException
 * on the first change.
 */
public final class FlagObserver<T> implements Observer {
    public final int $id;
    public final Object receiver;

    public FlagObserver(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.$id;
        if (i != 0) {
            if (i == 1) {
                // Only a false value touches the refresh layout. True is ignored.
                if (!((Boolean) obj).booleanValue()) {
                    SmartRefreshLayout access$getRefreshLayout$p = ((AddLiquidityFragment) this.receiver).refreshLayout;
                    if (access$getRefreshLayout$p != null) {
                        access$getRefreshLayout$p.finishRefresh();
                    } else {
                        // An unset refreshLayout fails fast, naming the field, so the flag must
                        // not be observed before the views are bound.
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                        throw null;
                    }
                }
            } else {
                throw null;
            }
        } else {
            Boolean bool = (Boolean) obj;
            // A null value throws here, before any dialog work.
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            if (bool.booleanValue()) {
                ((AddLiquidityFragment) this.receiver).showSimpleDialog(true, null);
            } else {
                ((AddLiquidityFragment) this.receiver).dismissDialogs();
            }
        }
    }
}
