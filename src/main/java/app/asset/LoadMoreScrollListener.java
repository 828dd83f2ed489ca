/*
 * Scroll listener that pages more transaction records into the asset detail list. When the user
 * nears the end, it copies the current records and then restarts loading, marks the list complete,
 * or launches a background page load on the view model's scope. It runs on every scroll state
 * change, not only when scrolling stops.
 */
package app.asset;

import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.trans.view.TransViewItem;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.meltanor.wallet.assets.AssetDetailViewModel;
import org.meltanor.wallet.network.data.Pagination;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final AssetDetailFragment fragment;

    public LoadMoreScrollListener(AssetDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // With 40 items and position 33 last visible, 40 - 33 = 7 passes the check below.
        int lastVisiblePos = fragment.getLayoutManagerDelegate().getValue().findLastVisibleItemPosition();
        AssetDetailFragment.TransactionRecordAdapter adapter = fragment.adapter;
        // load the next page once the list is within 8 items of its end
        if (adapter.getItemCount() - lastVisiblePos <= 8 && fragment.getViewModel().canLoadMore()) {
            AssetDetailViewModel viewModel = fragment.getViewModel();
            Bundle arguments = fragment.getArguments();
            // A missing argument bundle counts as not being an LP asset.
            boolean isLp = arguments != null ? arguments.getBoolean("is_lp", false) : false;
            if (viewModel.canLoadMore()) {
                List<TransViewItem> current = viewModel.getRecords().getValue();
                // A mutable copy, so the background load can append to it; a null value starts
                // from an empty list.
                List<TransViewItem> loaded = current != null ? CollectionsKt.toMutableList(current) : new ArrayList<>();
                Pagination pagination = viewModel.getPagination();
                if (pagination == null) {
                    // No pagination yet: clear the all-loaded flag and reload the selected token's
                    // records.
                    viewModel.getAllLoaded().setValue(Boolean.FALSE);
                    viewModel.reload(viewModel.getSelectedTokenId(), isLp);
                } else if (pagination.getTotal() <= loaded.size()) {
                    // For example, a total of 20 with 20 records held stops further paging.
                    viewModel.getAllLoaded().setValue(Boolean.TRUE);
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(),
                            CoroutineStart.DEFAULT, new LoadMoreRecordsAction(viewModel, pagination, isLp, loaded));
                }
            }
        }
    }
}
