/*
 * Shows a list of strings, one bordered text cell each, and reports taps by adapter position.
 * setMnemonics supplies the list, and getItemCount and onBindViewHolder read it by index.
 * onCreateViewHolder inflates a cell and builds a holder that wires the tap to the single
 * ItemClickListener shared by every holder. The list starts empty, so nothing shows until it is
 * set.
 */
package app.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ItemClickListener;

import java.util.List;

import org.meltanor.wallet.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ClickableTextAdapter extends RecyclerView.Adapter<ClickableTextAdapter.ClickableTextViewHolder> {
    public final ItemClickListener itemClickListener;
    /**
     * Built once from the constructor's context and reused for every inflated cell.
     */
    public final LayoutInflater inflater;
    public List<String> mnemonics = CollectionsKt.emptyList();

    public ClickableTextAdapter(Context context, ItemClickListener itemClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.itemClickListener = itemClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "LayoutInflater.from(context)");
        this.inflater = inflater;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public void onBindViewHolder(ClickableTextViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Index i must lie within the current list; the text is overwritten on each bind because
        // holders are recycled.
        holder.textView.setText(this.mnemonics.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public ClickableTextViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = this.inflater.inflate(R.layout.item_text_dark_bg_with_border, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…th_border, parent, false)");
        return new ClickableTextViewHolder(view, this.itemClickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public int getItemCount() {
        return this.mnemonics.size();
    }

    public final void setMnemonics(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "mnemonics");
        // Stores the caller's list as is, without copying, so later changes to it show on the next
        // bind.
        this.mnemonics = list;
    }

    public static final class ClickableTextViewHolder extends RecyclerView.ViewHolder {
        public final ItemClickListener itemClickListener;
        public final TextView textView;

        public ClickableTextViewHolder(View view, ItemClickListener itemClickListener) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
            this.itemClickListener = itemClickListener;
            View content = view.findViewById(R.id.tv_content);
            Intrinsics.checkNotNullExpressionValue(content, "itemView.findViewById(R.id.tv_content)");
            this.textView = (TextView) content;
            this.textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // The position is read when the tap happens, so a recycled holder reports the
                    // item it currently shows rather than the one it was created for.
                    ClickableTextViewHolder.this.itemClickListener.onItemClick(ClickableTextViewHolder.this.getAdapterPosition(), view);
                }
            });
        }
    }
}
