package app.settings;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import app.dialog.BaseViewHolder;
import org.meltanor.wallet.R;

/**
 * Row for one language entry. A tap is forwarded to LanguageClickListener with that row's item.
 */
public final class LanguageViewHolder extends BaseViewHolder<r0.j<? extends String, ? extends Locale>> {
     public final LanguageListAdapter adapter;
     public final TextView title;

     public LanguageViewHolder(LanguageListAdapter languageListAdapter, View contentView, View itemView) {
          super(itemView);
          this.adapter = languageListAdapter;
          // Looked up once per holder, not on every bind.
          View findViewById = contentView.findViewById(R.id.tv_language);
          r0.b0.c.l.d(findViewById, "contentView.findViewById(R.id.tv_language)");
          this.title = (TextView) findViewById;
     }

     @Override
     public void initViews(View itemView) {
          r0.b0.c.l.e(itemView, "itemView");
     }

     @Override
     public void bind(r0.j<? extends String, ? extends Locale> jVar, View view) {
          r0.j<? extends String, ? extends Locale> item = jVar;
          r0.b0.c.l.e(item, "item");
          r0.b0.c.l.e(view, "view");
          this.title.setText((CharSequence) item.W);
          // A new listener on each bind, so a recycled row always acts on its current item.
          view.setOnClickListener(new LanguageClickListener(this, item));
     }
}
