/*
 * Turns a tap on an add-token row into an asynchronous add request: the token id from the bound
 * item is handed to AddTokenAddCoroutine, launched in the view model's own scope.
 */
package app.asset;

import android.view.View;

import java.util.Objects;

import org.meltanor.wallet.assets.AddTokenViewModel;

public final class AddTokenClickListener implements View.OnClickListener {
    public final AddTokenHolder holder;
    public final AddTokenItem item;

    @Override
    public final void onClick(View view) {
        AddTokenFragment fragment = this.holder.adapter.fragment;
        AddTokenViewModel model = fragment.getViewModel();
        int tokenId = this.item.token.getId();
        // A missing view model fails here, before any coroutine starts.
        Objects.requireNonNull(model);
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddTokenAddCoroutine(model, tokenId));
    }

    public AddTokenClickListener(AddTokenHolder holder, AddTokenItem item) {
        this.holder = holder;
        this.item = item;
    }
}
