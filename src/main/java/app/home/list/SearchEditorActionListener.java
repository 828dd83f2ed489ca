/*
 * Runs a token search from the keyboard action. For action id 3 it passes the field's text to
 * HomeFragment.searchTokens.
 */
package app.home.list;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final HomeFragment fragment;

    public SearchEditorActionListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. true is returned for every action, so other actions
        // are consumed without being handled.
        if (actionId == 3) {
            Intrinsics.checkNotNullExpressionValue(v, "v");
            String text = v.getText().toString();
            HomeFragment.searchTokens(this.fragment, text);
        }
        return true;
    }
}
