package app.liquidity.remove;

import androidx.lifecycle.Observer;

import unnamed.SwapConfirmClickListener;

public final class SupplyButtonObserver<T> implements Observer {
	public final AddLiquidityFragment this$0;

	public SupplyButtonObserver(AddLiquidityFragment fragment) {
		this.this$0 = fragment;
	}

	/**
	 * The label is always updated. When both error and dataRes are set, the second listener
	 * replaces the first; when neither is set, the previous listener stays.
	 */
	@Override
	public void onChanged(Object o) {
		SupplyBtnData it = (SupplyBtnData) o;
		AddLiquidityFragment.getBtnSupply(this.this$0).setText(it.text);
		if (it.error != null) {
			AddLiquidityFragment.getBtnSupply(this.this$0).setOnClickListener(new SwapConfirmClickListener(0, this, it));
		}

		if (it.dataRes != null) {
			AddLiquidityFragment.getBtnSupply(this.this$0).setOnClickListener(new SwapConfirmClickListener(1, this, it));
		}
	}
}
