package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<ITEM> extends RecyclerView.d {
    public final LayoutInflater inflater;
    public List<ITEM> items;

    @Override
    public void g(RecyclerView.a0 holder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        r0.b0.c.l.e(baseViewHolder, "holder");
        // The position must lie within items, otherwise the get throws.
        ITEM item = this.items.get(i);
        View view = baseViewHolder.a_4;
        r0.b0.c.l.d(view, "holder.itemView");
        baseViewHolder.bind(item, view);
    }

    @Override
    public RecyclerView.a0 h(ViewGroup viewGroup, int i) {
        r0.b0.c.l.e(viewGroup, "parent");
        return createViewHolder(viewGroup);
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup viewGroup);

    @Override
    public int c() {
        // The count comes from the same list that g reads, so the two stay consistent.
        return this.items.size();
    }

    /**
     * The list must be non-null, and it replaces the current items wholesale.
     */
    public final void setItems(List<? extends ITEM> list) {
        r0.b0.c.l.e(list, "items");
        this.items = r0.x.g.b0(list);
        a_4.b();
    }

    public ItemAdapter(Context context) {
        r0.b0.c.l.e(context, "context");
        LayoutInflater from = LayoutInflater.from(context);
        r0.b0.c.l.d(from, "LayoutInflater.from(context)");
        this.inflater = from;
        this.items = new ArrayList<>();
    }
}
