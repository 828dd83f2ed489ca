package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.liquidity.remove.AddLiquidityFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.Token;

// Shows symbol and icon of the selected token A (kind 0) or token B (kind 1).
public final class TokenObserver<T> implements Observer {

    public final int kind;
    public final Object owner;

    public TokenObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        String string;
        switch (kind) {
            case 0: {
                // A null token is allowed. The label then falls back to R.string.text_none and the
                // icon is cleared.
                Token it = (Token) o;
                TextView textView = ((AddLiquidityFragment) owner).tvTokenA;
                if (textView != null) {
                    // A non-null token with a null symbol also gets the fallback text, but its
                    // icon is still loaded from getIcon().
                    if (it == null || (string = it.getSymbol()) == null) {
                        string = ((AddLiquidityFragment) owner).getString(R.string.text_none);
                    }
                    // The label is set before ivTokenA is checked, so an unassigned image view
                    // still leaves the text updated when the exception is thrown.
                    textView.setText(string);
                    if (it != null) {
                        // Glide.with(fragment) ties the request to the fragment's lifecycle, so
                        // the load follows the fragment being stopped or destroyed.
                        RequestBuilder<Drawable> load = Glide.with((AddLiquidityFragment) owner).load(it.getIcon());
                        ImageView imageView = ((AddLiquidityFragment) owner).ivTokenA;
                        if (imageView != null) {
                            Intrinsics.checkNotNullExpressionValue(load.into(imageView), "Glide.with(this).load(it.icon).into(ivTokenA)");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
                            throw null;
                        }
                    } else {
                        ImageView imageView2 = ((AddLiquidityFragment) owner).ivTokenA;
                        if (imageView2 != null) {
                            // Without this, the icon of the previously selected token would stay
                            // visible after the selection is cleared.
                            imageView2.setImageDrawable(null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTokenA");
                    throw null;
                }
            }
            case 1: {
                // Same rules as kind 0, applied to tvTokenB and ivTokenB.
                Token it2 = (Token) o;
                TextView textView2 = ((AddLiquidityFragment) owner).tvTokenB;
                if (textView2 != null) {
                    if (it2 == null || (string = it2.getSymbol()) == null) {
                        string = ((AddLiquidityFragment) owner).getString(R.string.text_none);
                    }
                    textView2.setText(string);
                    if (it2 != null) {
                        RequestBuilder<Drawable> load2 = Glide.with((AddLiquidityFragment) owner).load(it2.getIcon());
                        ImageView imageView3 = ((AddLiquidityFragment) owner).ivTokenB;
                        if (imageView3 != null) {
                            Intrinsics.checkNotNullExpressionValue(load2.into(imageView3), "Glide.with(this).load(it.icon).into(ivTokenB)");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivTokenB");
                            throw null;
                        }
                    } else {
                        ImageView imageView4 = ((AddLiquidityFragment) owner).ivTokenB;
                        if (imageView4 != null) {
                            imageView4.setImageDrawable(null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ivTokenB");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTokenB");
                    throw null;
                }
            }
            // Kinds other than 0 and 1 throw NullPointerException.
            default: {
                throw null;
            }
        }
    }
}
