/*
 * Shows a short toast saying no wallet has been set up yet, built with the SecurityFragment held
 * in fragment. Kinds 0, 1 and 2 produce the same toast and all return r0.v.a.
 */
package unnamed;

import android.widget.Toast;

import app.settings.SecurityFragment;

import org.meltanor.wallet.R;

public final class NoWalletToastAction
extends r0.b0.c.m
implements r0.b0.b.a {
    public final Object fragment;
    /**
     * Only 0, 1 and 2 are handled; e() throws a NullPointerException for any other value.
     */
    public final int kind;

    public NoWalletToastAction(int n, Object object) {
        super(0);
        this.kind = n;
        this.fragment = object;
    }

    @Override
    public final Object e() {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    throw null;
                }
                Toast.makeText(((SecurityFragment) this.fragment).o0(),
                        ((SecurityFragment) this.fragment).B(R.string.you_have_not_setup_wallet_yet), 0).show();
                return r0.v.a;
            }
            Toast.makeText(((SecurityFragment) this.fragment).o0(),
                    ((SecurityFragment) this.fragment).B(R.string.you_have_not_setup_wallet_yet), 0).show();
            return r0.v.a;
        }
        Toast.makeText(((SecurityFragment) this.fragment).o0(),
                ((SecurityFragment) this.fragment).B(R.string.you_have_not_setup_wallet_yet), 0).show();
        return r0.v.a;
    }
}
