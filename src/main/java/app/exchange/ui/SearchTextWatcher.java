package app.exchange.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchHolder holder;

    public SearchTextWatcher(SearchHolder searchHolder) {
        this.holder = searchHolder;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SwapViewModel viewModel = this.holder.this$0.getViewModel();
        String str;
        // Null text is sent as an empty string, so the search value is never null.
        if (charSequence == null || (str = charSequence.toString()) == null) {
            str = "";
        }
        Objects.requireNonNull(viewModel);
        r0.b0.c.l.e(str, "input");
        // The full current text is pushed on every change, not only the edited range.
        viewModel.searchText.k(str);
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
