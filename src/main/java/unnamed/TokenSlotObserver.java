package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.Token;

import app.liquidity.remove.RemoveLiquidityFragment;

/**
 * Binds a Token LiveData to one slot of RemoveLiquidityFragment. $id 1 fills tvTokenA and
 * ivTokenA, and $id 0 fills tvTokenB and ivTokenB. Any other id throws a NullPointerException.
 */
public final class TokenSlotObserver<T> implements Observer {
    public final int $id;
    public final Object receiver;

    public TokenSlotObserver(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.$id;
        if (i != 0) {
            if (i == 1) {
                Token token = (Token) obj;
                TextView access$getTvTokenA$p = ((RemoveLiquidityFragment) this.receiver).tvTokenA;
                if (access$getTvTokenA$p != null) {
                    String str = null;
                    // A null token and a token with a null symbol both fall back to the text_none
                    // string, so the label always gets readable text.
                    if (token == null || (str = token.getSymbol()) == null) {
                        str = ((RemoveLiquidityFragment) this.receiver).getString(R.string.text_none);
                    }
                    access$getTvTokenA$p.setText(str);
                    if (token != null) {
                        // Glide.with(fragment) ties the icon request to the fragment's lifecycle.
                        RequestBuilder<Drawable> load = Glide.with((RemoveLiquidityFragment) this.receiver).load(token.getIcon());
                        ImageView access$getIvTokenA$p = ((RemoveLiquidityFragment) this.receiver).ivTokenA;
                        if (access$getIvTokenA$p != null) {
                            Intrinsics.checkNotNullExpressionValue(load.into(access$getIvTokenA$p), "Glide.with(this).load(it.icon).into(ivTokenA)");
                            // Returning here skips the clearing step below, which only runs for a
                            // null token.
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
                        throw null;
                    }
                    // With no token the previous icon is cleared, so an old image never stays
                    // beside the "none" label.
                    ImageView access$getIvTokenA$p2 = ((RemoveLiquidityFragment) this.receiver).ivTokenA;
                    if (access$getIvTokenA$p2 != null) {
                        access$getIvTokenA$p2.setImageDrawable((Drawable) null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ivTokenA");
                        throw null;
                    }
                } else {
                    // The text view is checked before any image work, so a missing tvTokenA throws
                    // before Glide is touched.
                    Intrinsics.throwUninitializedPropertyAccessException("tvTokenA");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            Token token2 = (Token) obj;
            TextView access$getTvTokenB$p = ((RemoveLiquidityFragment) this.receiver).tvTokenB;
            if (access$getTvTokenB$p != null) {
                String str2 = null;
                // Same fallback as the A slot: a null token or a null symbol shows text_none.
                if (token2 == null || (str2 = token2.getSymbol()) == null) {
                    str2 = ((RemoveLiquidityFragment) this.receiver).getString(R.string.text_none);
                }
                access$getTvTokenB$p.setText(str2);
                if (token2 != null) {
                    RequestBuilder<Drawable> load2 = Glide.with((RemoveLiquidityFragment) this.receiver).load(token2.getIcon());
                    ImageView access$getIvTokenB$p = ((RemoveLiquidityFragment) this.receiver).ivTokenB;
                    if (access$getIvTokenB$p != null) {
                        Intrinsics.checkNotNullExpressionValue(load2.into(access$getIvTokenB$p), "Glide.with(this).load(it.icon).into(ivTokenB)");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ivTokenB");
                    throw null;
                }
                // Clears the B icon when the token is null, for the same reason as the A slot.
                ImageView access$getIvTokenB$p2 = ((RemoveLiquidityFragment) this.receiver).ivTokenB;
                if (access$getIvTokenB$p2 != null) {
                    access$getIvTokenB$p2.setImageDrawable((Drawable) null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivTokenB");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTokenB");
                throw null;
            }
        }
    }
}
