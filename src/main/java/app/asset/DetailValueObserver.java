/*
 * One observer class serves all five header values of the detail screen. Each instance keeps the
 * index it was made with and, on every new String, writes it into the matching view of the
 * fragment, or for the icon loads it as an image url.
 */
package app.asset;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

/**
 * Binds the header values of AssetL1DetailFragment: 0 title, 1 symbol, 2 icon url, 3 balance,
 * 4 fiat value. Any other index throws a NullPointerException.
 */
public final class DetailValueObserver implements Observer<String> {
    public final int index;
    public final AssetL1DetailFragment fragment;

    public DetailValueObserver(int index, AssetL1DetailFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String value) {
        switch (index) {
            case 0:
                fragment.tvTitle.setText(value);
                return;
            case 1:
                fragment.tvToken.setText(value);
                return;
            case 2:
                // Glide.with(fragment) ties the image request to the fragment's lifecycle.
                Glide.with(fragment).load(value).into(fragment.ivToken);
                return;
            case 3:
                fragment.tvBalance.setText(value);
                return;
            case 4:
                fragment.tvCurrency.setText(value);
                return;
            default:
                throw null;
        }
    }
}
