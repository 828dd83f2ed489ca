/*
 * RecyclerView adapter that shows a list of strings as text rows. A tap on a row's text is
 * reported to an ItemClickListener with the row position and the tapped view.
 */
package app.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import app.dialog.ItemClickListener;

import org.meltanor.wallet.R;

public final class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.TextViewHolder> {

    public final ItemClickListener clickListener;

    public StringListAdapter(Context context, ItemClickListener clickListener) {
        super();
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        // Starts with an empty list, so the item count is 0 until setItems is called.
        items = Collections.emptyList();
    }

    public static final class TextViewHolder extends RecyclerView.ViewHolder {

        public final ItemClickListener clickListener;

        public final TextView textView;

        public TextViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            textView = itemView.findViewById(R.id.tv_content);
            // The position is read when the tap happens, not when the holder is created. It can be
            // RecyclerView.NO_POSITION (-1) while the holder is not bound to an item.
            textView.setOnClickListener(v -> this.clickListener.onItemClick(getAdapterPosition(), v));
        }
    }

    public final LayoutInflater inflater;
    public List<String> items;

    public final void setItems(List<String> items) {
        // Stores only the list reference and sends no change notification, so the view shows the
        // new items only after the adapter is notified elsewhere.
        this.items = items;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_text_dark_bg, parent, false);
        return new TextViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // The position must be within the stored list, because it is indexed directly.
        String item = items.get(position);
        holder.textView.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
