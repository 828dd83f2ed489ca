/*
 * Turns each string in mnemonics into a dark text cell, with no click handling. Inflating, filling
 * and counting all go through the mnemonics field, which is public and non-final so callers
 * replace it directly.
 */
package app.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.meltanor.wallet.R;

import r0.b0.c.l;
import r0.x.n;

public final class TextListAdapter extends RecyclerView.d<TextListAdapter.TextViewHolder> {
    public final LayoutInflater inflater;
    public List<String> mnemonics = n.W;

    public TextListAdapter(Context context) {
        l.e(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        l.d(inflater, "LayoutInflater.from(context)");
        this.inflater = inflater;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public void g(TextViewHolder holder, int i) {
        l.e(holder, "holder");
        holder.textView.setText(this.mnemonics.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public TextViewHolder h(ViewGroup parent, int i) {
        l.e(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_text_dark_bg, parent, false);
        l.d(view, "inflater.inflate(R.layou…t_dark_bg, parent, false)");
        return new TextViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.d
    public int c() {
        return this.mnemonics.size();
    }

    public static final class TextViewHolder extends RecyclerView.a0 {
        public final TextView textView;

        public TextViewHolder(View view) {
            super(view);
            l.e(view, "itemView");
            // The text view is looked up once per holder so that g can set text without another
            // lookup.
            View content = view.findViewById(R.id.tv_content);
            l.d(content, "itemView.findViewById(R.id.tv_content)");
            this.textView = (TextView) content;
        }
    }
}
