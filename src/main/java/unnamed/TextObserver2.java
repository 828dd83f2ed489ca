/*
 * Copies String values from LiveData into AssetDetailFragment's text views, and $id names the
 * target: 0 is the title, 1 the token, 2 the balance and 3 the currency view. Each branch reads
 * the fragment's view field and sets the text if the field is assigned. Otherwise it throws
 * UninitializedPropertyAccessException naming that field. Any other id throws a
 * NullPointerException.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.asset.AssetDetailFragment;

/**
 * Implements the raw Observer type, so onChanged takes Object and each branch casts it to String.
 * A value that is not a String fails with ClassCastException.
 */
public final class TextObserver2 implements Observer {
    public final int $id;
    public final Object receiver;

    public TextObserver2(int i, Object obj) {
        this.$id = i;
        this.receiver = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // The nested ifs test the ids in the order 0, 1, 2, 3. For example, id 2 passes the first
        // two checks and lands in the balance branch.
        int i = this.$id;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        String str = (String) obj;
                        TextView access$getTvCurrency$p = ((AssetDetailFragment) this.receiver).tvCurrency;
                        if (access$getTvCurrency$p != null) {
                            // A null String is passed straight through, and TextView shows empty
                            // text for it.
                            access$getTvCurrency$p.setText(str);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvCurrency");
                            throw null;
                        }
                    } else {
                        throw null;
                    }
                } else {
                    String str2 = (String) obj;
                    TextView access$getTvBalance$p = ((AssetDetailFragment) this.receiver).tvBalance;
                    if (access$getTvBalance$p != null) {
                        access$getTvBalance$p.setText(str2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvBalance");
                        throw null;
                    }
                }
            } else {
                String str3 = (String) obj;
                TextView access$getTvToken$p = ((AssetDetailFragment) this.receiver).tvToken;
                if (access$getTvToken$p != null) {
                    access$getTvToken$p.setText(str3);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvToken");
                    throw null;
                }
            }
        } else {
            String str4 = (String) obj;
            TextView access$getTvTitle$p = ((AssetDetailFragment) this.receiver).tvTitle;
            if (access$getTvTitle$p != null) {
                access$getTvTitle$p.setText(str4);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                throw null;
            }
        }
    }
}
