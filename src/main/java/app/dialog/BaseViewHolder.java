package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.a0 {
    public BaseViewHolder(View view) {
        super(view);
        r0.b0.c.l.e(view, "itemView");
        r0.b0.c.l.e(view, "itemView");
        // Called from the base constructor, before subclass field initializers run, so values
        // assigned here can be overwritten by them.
        initViews(view);
    }

    public abstract void bind(Object obj, View view);

    public abstract void initViews(View view);
}
