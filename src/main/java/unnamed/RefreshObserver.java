/*
 * Maps two Boolean LiveData streams onto AssetL1DetailFragment's loading feedback, with kind
 * choosing the stream. Kind 0 shows the simple dialog on true and dismisses the fragment's dialogs
 * on false. Kind 1 calls finishRefresh on the refresh layout once the value turns false.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.asset.AssetL1DetailFragment;
import app.base.ui.BaseFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

// Shows or dismisses the loading dialog (kind 0) and finishes the refresh (kind 1) of AssetL1DetailFragment.
public final class RefreshObserver implements Observer {

    /**
     * Other kinds throw NullPointerException.
     */
    public final int kind;
    public final Object owner;

    public RefreshObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                Boolean it = (Boolean) o;
                // A null value throws here, before the dialog state changes.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    ((AssetL1DetailFragment) owner).showSimpleDialog(true, null);
                    return;
                } else {
                    BaseFragment fragment = (AssetL1DetailFragment) owner;
                    fragment.dismissDialogs();
                    return;
                }
            }
            case 1: {
                // True is ignored, so only false finishes the refresh. A null value throws
                // NullPointerException on unboxing.
                if (!((Boolean) o).booleanValue()) {
                    SmartRefreshLayout smartRefreshLayout = ((AssetL1DetailFragment) owner).refreshLayout;
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        // A null refreshLayout throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    }
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
