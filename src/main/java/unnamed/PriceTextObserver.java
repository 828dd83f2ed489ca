/*
 * Copies String LiveData values into three text views of AccountOnLayerFragment, with kind
 * choosing the view. Each branch reads the fragment's view field first and throws
 * UninitializedPropertyAccessException, naming the field, while it is still null. The observer can
 * only deliver values once those views are assigned.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.asset.AccountOnLayerFragment;

import kotlin.jvm.internal.Intrinsics;

// Writes the observed price or layer text into AccountOnLayerFragment.
public final class PriceTextObserver<T> implements Observer {

    /**
     * 0 sets tvDescPriceInBtc, 1 sets tvPriceInLegalCurrency and 2 sets tvLayerDesc. Any other
     * value throws NullPointerException.
     */
    public final int kind;
    public final Object owner;

    public PriceTextObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                String it = (String) o;
                TextView tvDescPriceInBtc = ((AccountOnLayerFragment) owner).tvDescPriceInBtc;
                if (tvDescPriceInBtc == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDescPriceInBtc");
                    throw null;
                }
                // The string is set as is, with no formatting here. A null value clears the text
                // rather than failing.
                tvDescPriceInBtc.setText(it);
                return;
            }
            case 1: {
                String it2 = (String) o;
                TextView tvPriceInLegalCurrency = ((AccountOnLayerFragment) owner).tvPriceInLegalCurrency;
                if (tvPriceInLegalCurrency == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPriceInLegalCurrency");
                    throw null;
                }
                tvPriceInLegalCurrency.setText(it2);
                return;
            }
            case 2: {
                String it3 = (String) o;
                TextView tvLayerDesc = ((AccountOnLayerFragment) owner).tvLayerDesc;
                if (tvLayerDesc == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvLayerDesc");
                    throw null;
                }
                tvLayerDesc.setText(it3);
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
