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

import r0.b0.c.l;
import r0.x.n;

/**
 * Same word list as TextListAdapter, but each word is clickable and the row has a bordered
 * background. One ItemClickListener serves every row.
 */
public final class ClickableTextAdapter extends RecyclerView.d<ClickableTextAdapter.ClickableTextViewHolder> {
    public final ItemClickListener itemClickListener;
    public final LayoutInflater inflater;
    /**
     * Rows come only from this list, and c() reports its size.
     */
    public List<String> mnemonics = n.W;

    public ClickableTextAdapter(Context context, ItemClickListener itemClickListener) {
        l.e(context, "context");
        l.e(itemClickListener, "itemClickListener");
        this.itemClickListener = itemClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        l.d(inflater, "LayoutInflater.from(context)");
        this.inflater = inflater;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public void g(ClickableTextViewHolder holder, int i) {
        l.e(holder, "holder");
        // Position i indexes the list directly, so it must be below the list's size.
        holder.textView.setText(this.mnemonics.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public ClickableTextViewHolder h(ViewGroup parent, int i) {
        l.e(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_text_dark_bg_with_border, parent, false);
        l.d(view, "inflater.inflate(R.layou…th_border, parent, false)");
        // Every holder gets the same listener the adapter was built with.
        return new ClickableTextViewHolder(view, this.itemClickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public int c() {
        return this.mnemonics.size();
    }

    /**
     * Only swaps the reference, so an empty list gives zero rows. Nothing here notifies the
     * RecyclerView, so the caller must trigger the refresh.
     */
    public final void setMnemonics(List<String> list) {
        l.e(list, "mnemonics");
        this.mnemonics = list;
    }

    public static final class ClickableTextViewHolder extends RecyclerView.a0 {
        public final ItemClickListener itemClickListener;
        public final TextView textView;

        public ClickableTextViewHolder(View view, ItemClickListener itemClickListener) {
            super(view);
            l.e(view, "itemView");
            l.e(itemClickListener, "itemClickListener");
            this.itemClickListener = itemClickListener;
            View content = view.findViewById(R.id.tv_content);
            l.d(content, "itemView.findViewById(R.id.tv_content)");
            this.textView = (TextView) content;
            // The listener is on the TextView, not the whole row, so only taps on the text report.
            this.textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // e() is read when the click happens, not when the holder was created. The
                    // clicked view is passed along with it.
                    ClickableTextViewHolder.this.itemClickListener.onItemClick(ClickableTextViewHolder.this.e(), view);
                }
            });
        }
    }
}
