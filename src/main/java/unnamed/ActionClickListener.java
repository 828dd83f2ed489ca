/*
 * Routes a home screen click to one of three actions, chosen by the id fixed at construction, with
 * a HomeFragment passed as the target. Id 0 picks a web page by the locale's language and opens it
 * in the in-app web activity. Id 1 opens the settings page inside the fragment container activity.
 * Id 2 passes the search box text to the fragment's search. Every path casts the target to
 * HomeFragment, and the first two also call requireActivity, so the fragment must be attached when
 * clicked.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.locale.LocaleProvider;
import app.home.list.HomeFragment;
import app.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.meltanor.wallet.activity.FragmentContainerActivity;
import org.meltanor.wallet.webview.MeltaNorWebActivity;

/** Home screen click listener; {@link #id} 0 opens the blog, 1 the settings page, 2 runs the search. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0, 1 or 2 makes onClick throw
     * NullPointerException.
     */
    public final int id;
    /**
     * Held as Object and cast to HomeFragment on each click, so a target of another type fails
     * with ClassCastException only when the view is clicked.
     */
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MeltaNorWebActivity.Companion starter;
        FragmentActivity activity;
        String str;
        int i = this.id;
        if (i == 0) {
            LocaleProvider localeProvider = ((HomeFragment) this.target).localeManager;
            // A null localeManager means the late-initialised property was never set, and Kotlin's
            // UninitializedPropertyAccessException is thrown instead of opening a page.
            if (localeProvider != null) {
                // Chinese locales get the Chinese blog
                if (StringsKt.equals(localeProvider.getLocale().getLanguage(), "zh", true)) {
                    // The language comparison ignores case, so "ZH" matches as well as "zh".
                    starter = MeltaNorWebActivity.Companion;
                    activity = ((HomeFragment) this.target).requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    str = "https://wallet-blog.example/zh/blog";
                } else {
                    starter = MeltaNorWebActivity.Companion;
                    activity = ((HomeFragment) this.target).requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    str = "https://wallet-news.example";
                }
                starter.start(activity, str);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("localeManager");
            throw null;
        } else if (i == 1) {
            FragmentContainerActivity.Launcher launcher = FragmentContainerActivity.Companion;
            FragmentActivity currentActivity = ((HomeFragment) this.target).requireActivity();
            Intrinsics.checkNotNullExpressionValue(currentActivity, "requireActivity()");
            // Passes null in place of an arguments bundle, unlike the asset pages, which pass a
            // bundle.
            launcher.start(currentActivity, Reflection.getOrCreateKotlinClass(SettingsFragment.class), null);
        } else if (i == 2) {
            EditText editText = ((HomeFragment) this.target).searchInput;
            if (editText != null) {
                // The text is passed exactly as typed, untrimmed and possibly empty; an unassigned
                // search field throws UninitializedPropertyAccessException instead.
                String obj = editText.getText().toString();
                HomeFragment.searchTokens((HomeFragment) this.target, obj);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("etSearch");
            throw null;
        } else {
            throw null;
        }
    }
}
