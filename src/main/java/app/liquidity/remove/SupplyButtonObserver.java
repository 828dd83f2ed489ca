package app.liquidity.remove;

import androidx.lifecycle.Observer;

import unnamed.SwapConfirmClickListener;

public final class SupplyButtonObserver<T> implements Observer {
	public final AddLiquidityFragment fragment;

	public SupplyButtonObserver(AddLiquidityFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The label is always updated. When both error and dataRes are set, the second listener
	 * replaces the first; when neither is set, the previous listener stays.
	 */
	@Override
	public void onChanged(Object o) {
		SupplyBtnData it = (SupplyBtnData) o;
		this.fragment.getBtnSupply().setText(it.text);
		if (it.error != null) {
			this.fragment.getBtnSupply().setOnClickListener(new SwapConfirmClickListener(0, this, it));
		}

		if (it.dataRes != null) {
			this.fragment.getBtnSupply().setOnClickListener(new SwapConfirmClickListener(1, this, it));
		}
	}
}
