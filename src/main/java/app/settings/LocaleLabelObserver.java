/*
 * Observer that writes a language name into the end TextView of a SettingsFragment row whenever
 * the observed Locale changes. Only the language code "en" maps to the english string; every other
 * code falls to the chinese string.
 */
package app.settings;

import android.widget.TextView;

import java.util.Locale;

import org.meltanor.wallet.R;

public final class LocaleLabelObserver<T> implements androidx.lifecycle.Observer {
     public final SettingsFragment owner;
     public final SettingsFragment.ClickViewHolder labelHolder;

     @Override
     public void onChanged(Object obj) {
          Locale locale = (Locale) obj;
          TextView label = this.labelHolder.getEnd();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "it");
          androidx.fragment.app.Fragment fragment;
          int resId;
          // Locale.US and Locale.UK both give "en", while a French locale gives "fr" and still
          // shows the chinese label.
          if (kotlin.jvm.internal.Intrinsics.areEqual(locale.getLanguage(), "en")) {
               fragment = this.owner;
               resId = R.string.english;
          } else {
               fragment = this.owner;
               resId = R.string.chinese;
          }
          label.setText(fragment.getString(resId));
     }

     public LocaleLabelObserver(SettingsFragment argOwner, SettingsFragment.ClickViewHolder argLabelHolder) {
          this.owner = argOwner;
          this.labelHolder = argLabelHolder;
     }
}
