/*
 * Binds String LiveData values to ExchangeFragment's text views, one observer per view, selected
 * by kind. Kinds 0 and 1 go through static accessors on ExchangeFragment. Kinds 2 to 8 read
 * nullable view fields and throw UninitializedPropertyAccessException, naming the property, while
 * a field is still null. Kind 0 also logs the value through Timber and moves the cursor to the end
 * of the sell amount input.
 */
package unnamed;

import timber.log.Timber;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.exchange.ui.ExchangeFragment;

import kotlin.jvm.internal.Intrinsics;

// Writes the observed text into one of the ExchangeFragment views, chosen by kind.
public final class TextObserver<T> implements Observer<T> {

    /**
     * Kinds map to: 0 sell amount, 1 percentage, 2 buy estimate, 3 estimated price, 4 fluctuation,
     * 5 minimum amount, 6 pair, 7 rate and 8 available amount. Any other value throws
     * NullPointerException.
     */
    public final int kind;
    public final Object owner;

    public TextObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                String text = (String) o;
                Timber.d("etSellAmount: " + text);
                ExchangeFragment.getSellAmountInput((ExchangeFragment) owner).setText(text);
                // Setting the selection to text.length() after setText puts the cursor at the end;
                // for example, "12.5" places it at index 4. A null text first clears the field and
                // then throws NullPointerException on length().
                ExchangeFragment.getSellAmountInput((ExchangeFragment) owner).setSelection(text.length());
                return;
            }
            case 1: {
                String percentage = (String) o;
                // The percentage string is shown as delivered, with no formatting here.
                ExchangeFragment.getPercentageText((ExchangeFragment) owner).setText(percentage);
                return;
            }
            case 2: {
                String estimateAmount = (String) o;
                TextView textView = ((ExchangeFragment) owner).buyEstimateText;
                if (textView != null) {
                    // The value replaces the text as given, and a null clears the view.
                    textView.setText(estimateAmount);
                    return;
                } else {
                    // In kinds 2 to 8 the exception message uses a property name that differs from
                    // the Java field read. Here it is tvBuyAmountEstimate for buyEstimateText, so
                    // search by that name when the error appears.
                    Intrinsics.throwUninitializedPropertyAccessException("tvBuyAmountEstimate");
                    throw null;
                }
            }
            case 3: {
                String estimate = (String) o;
                TextView textView2 = ((ExchangeFragment) owner).estimatePriceText;
                if (textView2 != null) {
                    textView2.setText(estimate);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvEstimatePrice");
                    throw null;
                }
            }
            case 4: {
                String fluctuation = (String) o;
                TextView textView3 = ((ExchangeFragment) owner).fluctuationText;
                if (textView3 != null) {
                    textView3.setText(fluctuation);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvFluctuationInPrice");
                    throw null;
                }
            }
            case 5: {
                String amountMin = (String) o;
                TextView textView4 = ((ExchangeFragment) owner).amountMinText;
                if (textView4 != null) {
                    textView4.setText(amountMin);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvAmountMin");
                    throw null;
                }
            }
            case 6: {
                String pairName = (String) o;
                TextView textView5 = ((ExchangeFragment) owner).pairText;
                if (textView5 != null) {
                    // The pair name is written verbatim. This observer never combines or reorders
                    // the two symbols.
                    textView5.setText(pairName);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPair");
                    throw null;
                }
            }
            case 7: {
                String rate = (String) o;
                TextView textView6 = ((ExchangeFragment) owner).rateText;
                if (textView6 != null) {
                    textView6.setText(rate);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRate");
                    throw null;
                }
            }
            case 8: {
                String availableAmount = (String) o;
                TextView textView7 = ((ExchangeFragment) owner).availableAmountText;
                // Like the other text kinds, the last delivered string wins, with no comparison
                // against the current text.
                if (textView7 != null) {
                    textView7.setText(availableAmount);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDescAvailableAmount");
                    throw null;
                }
            }
            default: {
                throw null;
            }
        }
    }
}
