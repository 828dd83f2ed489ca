/*
 * Holder whose constructor calls initViews before subclass fields are initialized; subclasses look
 * up child views there and fill them for each item in bind.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(view, "itemView");
        initViews(view);
    }

    public abstract void bind(T obj, View view);

    public abstract void initViews(View view);
}
