package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;
import org.meltanor.wallet.R;

/**
 * Adapter for the language list. Each item holds a String and a Locale, and its W field becomes
 * the row title.
 */
public final class LanguageListAdapter extends ItemAdapter<r0.j<? extends String, ? extends Locale>> {
     public final LanguageAdapterFactory contextHolder;

     public LanguageListAdapter(LanguageAdapterFactory argContextHolder, Context context) {
          super(context);
          this.contextHolder = argContextHolder;
     }

     @Override
     public BaseViewHolder<r0.j<? extends String, ? extends Locale>> createViewHolder(ViewGroup parent) {
          r0.b0.c.l.e(parent, "parent");
          // Not attached to the parent here; the list attaches the row itself.
          View contentView = this.inflater.inflate(R.layout.item_language, parent, false);
          r0.b0.c.l.d(contentView, "contentView");
          // The same view serves as both content and item view.
          return new LanguageViewHolder(this, contentView, contentView);
     }
}
