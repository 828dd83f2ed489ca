package app.liquidity.remove;

import unnamed.RemoveLiquidityClickListener;

public final class RemoveBtnDataObserver<T> implements d1.s.g0 {

    public final RemoveLiquidityFragment this$0;

    public RemoveBtnDataObserver(RemoveLiquidityFragment removeLiquidityFragment) {
        this.this$0 = removeLiquidityFragment;
    }

    @Override
    public void a(Object t) {
        RemoveBtnData removeBtnData = (RemoveBtnData) t;
        RemoveLiquidityFragment.getBtnRemove(this.this$0).setText(removeBtnData.text);
        // If both error and dataRes are set, the second listener replaces the first. If neither is
        // set, the previously attached listener stays.
        if (removeBtnData.error != null) {
            RemoveLiquidityFragment.getBtnRemove(this.this$0).setOnClickListener(new RemoveLiquidityClickListener(0, this, removeBtnData));
        }
        if (removeBtnData.dataRes != null) {
            RemoveLiquidityFragment.getBtnRemove(this.this$0).setOnClickListener(new RemoveLiquidityClickListener(1, this, removeBtnData));
        }
    }
}
