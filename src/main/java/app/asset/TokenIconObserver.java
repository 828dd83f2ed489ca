/*
 * Observer that loads one or two token icon URLs into the asset detail header with Glide.
 */
package app.asset;

import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import kotlin.Pair;

public final class TokenIconObserver implements Observer<Pair<String, String>> {
    public final AssetDetailFragment fragment;

    public TokenIconObserver(AssetDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Pair<String, String> pair) {
        Glide.with(fragment)
            .load(pair.getFirst())
            .into(fragment.ivToken);
        String url = pair.getSecond();
        // With no second URL, the second image view's visibility is left as it was, not hidden.
        if (url != null) {
            fragment.ivTokenB.setVisibility(View.VISIBLE);
            Glide.with(fragment)
                .load(url)
                .into(fragment.ivTokenB);
        }
    }
}
