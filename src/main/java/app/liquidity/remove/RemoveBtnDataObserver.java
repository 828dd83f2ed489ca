package app.liquidity.remove;
import androidx.lifecycle.Observer;

import unnamed.RemoveLiquidityClickListener;

public final class RemoveBtnDataObserver<T> implements Observer {

    public final RemoveLiquidityFragment fragment;

    public RemoveBtnDataObserver(RemoveLiquidityFragment removeLiquidityFragment) {
        this.fragment = removeLiquidityFragment;
    }

    @Override
    public void onChanged(Object t) {
        RemoveBtnData removeBtnData = (RemoveBtnData) t;
        this.fragment.getBtnRemove().setText(removeBtnData.text);
        // If both error and dataRes are set, the second listener replaces the first. If neither is
        // set, the previously attached listener stays.
        if (removeBtnData.error != null) {
            this.fragment.getBtnRemove().setOnClickListener(new RemoveLiquidityClickListener(0, this, removeBtnData));
        }
        if (removeBtnData.dataRes != null) {
            this.fragment.getBtnRemove().setOnClickListener(new RemoveLiquidityClickListener(1, this, removeBtnData));
        }
    }
}
