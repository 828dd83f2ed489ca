/*
 * Row holder for the language list. The constructor looks up the tv_language TextView once. Each
 * bind shows the pair's first element as the label and sets a LanguageClickListener, holding this
 * holder and the pair, on the row.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import app.dialog.BaseViewHolder;
import org.meltanor.wallet.R;

public final class LanguageViewHolder extends BaseViewHolder {
     public final LanguageListAdapter adapter;
     public final TextView title;

     public LanguageViewHolder(LanguageListAdapter languageListAdapter, View contentView, View itemView) {
          super(itemView);
          this.adapter = languageListAdapter;
          View findViewById = contentView.findViewById(R.id.tv_language);
          // If item_language lacks tv_language, this check throws NullPointerException before the
          // cast.
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.tv_language)");
          this.title = (TextView) findViewById;
     }

     @Override
     public void initViews(View itemView) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
     }

     @Override
     public void bind(Object jVar, View view) {
          kotlin.Pair<String, Locale> item = (kotlin.Pair<String, Locale>) jVar;
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
          this.title.setText((CharSequence) item.getFirst());
          // Each bind replaces the view's previous listener, so a click carries the pair from the
          // latest bind.
          view.setOnClickListener(new LanguageClickListener(this, item));
     }
}
