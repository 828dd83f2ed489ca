/*
 * RecyclerView adapter over a list of items whose holders are BaseViewHolder subclasses.
 * onCreateViewHolder delegates to createViewHolder. onBindViewHolder takes the item at the
 * position and passes it, with the holder's item view, to bind. setItems replaces the backing list
 * and redraws every row. The view type is ignored, so one holder kind serves all rows.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ItemAdapter<ITEM> extends RecyclerView.Adapter {
    /**
     * Built once from the constructor's context and kept for subclasses creating holders.
     */
    public final LayoutInflater inflater;
    public List<ITEM> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        ITEM item = this.items.get(i);
        View view = baseViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        baseViewHolder.bind(item, view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return createViewHolder(viewGroup);
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup viewGroup);

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder reads, so the two stay consistent.
        return this.items.size();
    }

    public final void setItems(List<? extends ITEM> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        // toMutableList makes a new list, so later changes to the caller's list do not reach the
        // adapter.
        this.items = CollectionsKt.toMutableList(list);
        // Rebinds every row, with no per-item change animations.
        notifyDataSetChanged();
    }

    public ItemAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "LayoutInflater.from(context)");
        this.inflater = from;
        this.items = new ArrayList<>();
    }
}
