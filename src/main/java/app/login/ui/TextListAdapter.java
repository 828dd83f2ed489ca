package app.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.meltanor.wallet.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Shows one word per row on a dark background, with no click handling.
 */
public final class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {
    public final LayoutInflater inflater;
    /**
     * Rows come only from this list, and c() reports its size. Reassigning the public field does
     * not tell the RecyclerView here, so the caller must refresh it.
     */
    public List<String> mnemonics = CollectionsKt.emptyList();

    public TextListAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, "LayoutInflater.from(context)");
        this.inflater = inflater;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(TextViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Position i indexes the list directly, so it must be below the list's size.
        holder.textView.setText(this.mnemonics.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = this.inflater.inflate(R.layout.item_text_dark_bg, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…t_dark_bg, parent, false)");
        return new TextViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mnemonics.size();
    }

    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // The row layout must contain a TextView with id tv_content, or the cast fails.
            View content = view.findViewById(R.id.tv_content);
            Intrinsics.checkNotNullExpressionValue(content, "itemView.findViewById(R.id.tv_content)");
            this.textView = (TextView) content;
        }
    }
}
