package app.settings;

import android.widget.TextView;

import java.util.Locale;

import org.meltanor.wallet.R;

/**
 * Updates the language label in settings whenever the observed Locale changes.
 */
public final class LocaleLabelObserver<T> implements d1.s.g0 {
     public final RemoveLiquiditySuccessHolder owner;
     public final SettingsFragment.ClickViewHolder labelHolder;

     @Override
     public void a(Object obj) {
          Locale locale = (Locale) obj;
          TextView label = this.labelHolder.tvValue;
          r0.b0.c.l.d(locale, "it");
          d1.p.b.m fragment;
          int resId;
          // Only "en" maps to the English label. Every other language, not just Chinese, shows the
          // Chinese label.
          if (r0.b0.c.l.a(locale.getLanguage(), "en")) {
               fragment = this.owner.fragment;
               resId = R.string.english;
          } else {
               fragment = this.owner.fragment;
               resId = R.string.chinese;
          }
          label.setText(fragment.B(resId));
     }

     public LocaleLabelObserver(RemoveLiquiditySuccessHolder argOwner, SettingsFragment.ClickViewHolder argLabelHolder) {
          this.owner = argOwner;
          this.labelHolder = argLabelHolder;
     }
}
