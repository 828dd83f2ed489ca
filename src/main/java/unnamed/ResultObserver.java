/*
 * Reacts to ExchangeFragment's loading flag and operation result, chosen by kind. Kind 0 shows the
 * simple dialog while loading. Once loading ends, it finishes the refresh layout and then
 * dismisses dialogs. Kind 1, on success, dismisses the password popup, reveals the mask view and
 * shows the success popup anchored to the root view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Observer;

import app.base.ui.BaseFragment;
import app.exchange.ui.ExchangeFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

// Handles the loading state (kind 0) and the success result (kind 1) of ExchangeFragment.
public final class ResultObserver<T> implements Observer<T> {

    /**
     * 0 handles the loading flag and 1 handles the success flag. Other values throw
     * NullPointerException.
     */
    public final int kind;
    public final Object owner;

    public ResultObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                Boolean it = (Boolean) o;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it.booleanValue()) {
                    ((ExchangeFragment) owner).showSimpleDialog(true, null);
                    return;
                }
                // finishRefresh runs before dismissDialogs, so a null refreshLayout throws and the
                // dismiss call is never reached.
                SmartRefreshLayout smartRefreshLayout = ((ExchangeFragment) owner).refreshLayout;
                if (smartRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                    throw null;
                }
                smartRefreshLayout.finishRefresh();
                ((ExchangeFragment) owner).dismissDialogs();
                return;
            }
            case 1: {
                Boolean success = (Boolean) o;
                Intrinsics.checkNotNullExpressionValue(success, "success");
                // A false result does nothing here. A null result throws at the check above.
                if (success.booleanValue()) {
                    ExchangeFragment fragment = (ExchangeFragment) owner;
                    ExchangeFragment.Companion companion = ExchangeFragment.Companion;
                    View view = fragment.rootView;
                    // Without a root view to anchor to, the success path does nothing, and the
                    // password popup stays open.
                    if (view != null) {
                        // The password popup is dismissed before the success popup is shown, so
                        // the two are not shown together.
                        fragment.getPasswordPopup().dismiss();
                        ExchangeFragment.getMaskView((ExchangeFragment) owner).setVisibility(View.VISIBLE);
                        ExchangeFragment.getSuccessPopup((ExchangeFragment) owner).showAtLocation(view, 80, 0, 0);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
