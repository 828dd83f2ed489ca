package unnamed;

import android.view.View;
import android.widget.PopupWindow;
import androidx.lifecycle.Observer;
import app.liquidity.remove.AddLiquidityFragment;
import app.zalrarel.CommitSuccessPopup;
import kotlin.text.StringsKt;

/**
 * Observer shared by the add-liquidity texts; kind 0 and 1 are the two price labels, 2 the
 * received LP text, 3 the success hash, 4 the reference price, 5 and 6 the two available amounts.
 */
public final class ObserverB<T> implements Observer {
    public final int kind;
    public final Object owner;

    public ObserverB(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        AddLiquidityFragment fragment = (AddLiquidityFragment) owner;
        String text = (String) o;
        switch (kind) {
            case 0: fragment.tvPriceAToB.setText(text); return;
            case 1: fragment.tvPriceBToA.setText(text); return;
            case 2: fragment.tvReceivedLpDesc.setText(text); return;
            case 3: {
                // A blank hash is ignored; any other shows the mask, then the success popup at the
                // bottom of the root view (80 is Gravity.BOTTOM).
                if (text != null && !StringsKt.isBlank(text)) {
                    fragment.vMask.setVisibility(View.VISIBLE);
                    CommitSuccessPopup popup = (CommitSuccessPopup) fragment.getWarningHelper();
                    ((PopupWindow) popup.successWindow.getValue()).showAtLocation(fragment.rootView, 80, 0, 0);
                }
                return;
            }
            case 4: fragment.tvRefPrice.setText(text); return;
            case 5: fragment.tvAvailableAmountA.setText(text); return;
            case 6: fragment.tvAvailableAmountB.setText(text); return;
            default: throw null;
        }
    }
}
