package unnamed;

import androidx.lifecycle.Observer;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import app.base.ui.BaseFragment;
import app.liquidity.remove.RemoveLiquidityFragment;

/**
 * Same two-stream pattern for RemoveLiquidityFragment. $id 0 shows or dismisses the progress
 * dialog and $id 1 reacts to the refresh flag. Any other id throws a NullPointerException.
 */
public final class RefreshStateObserver2<T> implements Observer {
    public final int $id;
    public final Object receiver;

    public RefreshStateObserver2(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.$id;
        if (i != 0) {
            if (i == 1) {
                // Only false acts on the refresh layout. True does nothing.
                if (!((Boolean) obj).booleanValue()) {
                    SmartRefreshLayout access$getRefreshLayout$p = ((RemoveLiquidityFragment) this.receiver).refreshLayout;
                    if (access$getRefreshLayout$p != null) {
                        access$getRefreshLayout$p.finishRefresh();
                    } else {
                        // Fails fast, naming the field, if refreshLayout is unbound.
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                        throw null;
                    }
                }
            } else {
                throw null;
            }
        } else {
            Boolean bool = (Boolean) obj;
            // A null flag throws here before the dialog is shown or dismissed.
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            if (bool.booleanValue()) {
                ((RemoveLiquidityFragment) this.receiver).showSimpleDialog(true, null);
            } else {
                ((RemoveLiquidityFragment) this.receiver).dismissDialogs();
            }
        }
    }
}
