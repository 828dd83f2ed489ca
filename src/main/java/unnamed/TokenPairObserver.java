/*
 * Shows a Token's symbol and icon on one side of an ExchangeFragment, with $id 0 for the sell side
 * and 1 for the buy side. Each branch sets the symbol text first. It then starts a Glide load of
 * the token's icon into the matching ImageView. Any other id throws a NullPointerException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.app.data.Token;

import app.exchange.ui.ExchangeFragment;

public final class TokenPairObserver<T> implements Observer<T> {
    public final int $id;
    public final Object receiver;

    public TokenPairObserver(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.$id;
        if (i != 0) {
            if (i == 1) {
                // The value is not null-checked, so a null Token throws NullPointerException at
                // getSymbol.
                Token token = (Token) obj;
                TextView access$getTvTokenBuy$p = ((ExchangeFragment) this.receiver).buyTokenText;
                if (access$getTvTokenBuy$p != null) {
                    access$getTvTokenBuy$p.setText(token.getSymbol());
                    // Glide.with(fragment) ties the request to the fragment's lifecycle, so the
                    // load is cleared when the fragment is destroyed.
                    RequestBuilder<Drawable> load = Glide.with((ExchangeFragment) this.receiver).load(token.getIcon());
                    ImageView access$getIvTokenBuy$p = ((ExchangeFragment) this.receiver).buyTokenIcon;
                    if (access$getIvTokenBuy$p != null) {
                        load.into(access$getIvTokenBuy$p);
                        return;
                    }
                    // Reached when the icon view is unassigned. The symbol text has already
                    // changed by then, so the exception leaves the label updated and the icon
                    // stale.
                    Intrinsics.throwUninitializedPropertyAccessException("ivTokenBuy");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvTokenBuy");
                throw null;
            }
            throw null;
        }
        Token token2 = (Token) obj;
        TextView access$getTvTokenSell$p = ((ExchangeFragment) this.receiver).sellTokenText;
        if (access$getTvTokenSell$p != null) {
            access$getTvTokenSell$p.setText(token2.getSymbol());
            RequestBuilder<Drawable> load2 = Glide.with((ExchangeFragment) this.receiver).load(token2.getIcon());
            ImageView access$getIvTokenSell$p = ((ExchangeFragment) this.receiver).sellTokenIcon;
            if (access$getIvTokenSell$p != null) {
                load2.into(access$getIvTokenSell$p);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivTokenSell");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvTokenSell");
        throw null;
    }
}
