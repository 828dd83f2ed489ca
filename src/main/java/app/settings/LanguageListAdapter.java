/*
 * Adapter over language entries for a LanguageFragment, where each entry is a Pair of display
 * label and Locale. createViewHolder inflates item_language with attachToRoot false, so the parent
 * only supplies layout params and the row view itself is returned. It then wraps that row in a
 * LanguageViewHolder.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;
import org.meltanor.wallet.R;

public final class LanguageListAdapter extends ItemAdapter<kotlin.Pair<? extends String, ? extends Locale>> {
     public final LanguageFragment contextHolder;

     public LanguageListAdapter(LanguageFragment argContextHolder, Context context) {
          super(context);
          this.contextHolder = argContextHolder;
     }

     @Override
     public BaseViewHolder createViewHolder(ViewGroup parent) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
          View contentView = this.inflater.inflate(R.layout.item_language, parent, false);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
          // The same row view is passed twice, as both the content view and the item view.
          return new LanguageViewHolder(this, contentView, contentView);
     }
}
