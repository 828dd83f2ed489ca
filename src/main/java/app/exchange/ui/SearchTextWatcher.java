/*
 * Feeds the token search field into the view model. Every text change is written to the LiveData
 * returned by getTokenFilterText, and a null sequence is turned into an empty string.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class SearchTextWatcher implements TextWatcher {
    public final ExchangeFragment holder;

    public SearchTextWatcher(ExchangeFragment searchHolder) {
        this.holder = searchHolder;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SwapViewModel viewModel = this.holder.getViewModel();
        String str;
        // Clearing the field or receiving null writes "" instead of leaving the previous filter in
        // place.
        if (charSequence == null || (str = charSequence.toString()) == null) {
            str = "";
        }
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(str, "input");
        // setValue must run on the main thread, which holds because TextWatcher callbacks run on
        // the UI thread.
        viewModel.getTokenFilterText().setValue(str);
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
