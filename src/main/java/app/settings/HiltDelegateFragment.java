/*
 * Adds a second wrapping and injection step on top of BiometricLoginFragment for a mnemonic backup
 * fragment: after the parent's attach logic, the inherited contextWrapper is wrapped once into
 * delegateContext and this fragment is attached to its component.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltDelegateFragment extends BiometricLoginFragment {
    public ContextWrapper delegateContext;
    public boolean injectedDelegate = false;

    /**
     * Null until J or K has run once.
     */
    @Override
    public Context l() {
        return this.delegateContext;
    }

    @Override
    public void J(Activity activity) {
        super.J(activity);
        ContextWrapper current = this.delegateContext;
        e1.f.a.n.B(current == null || f1.a.a.c.c.e.b(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.delegateContext == null) {
            ContextWrapper wrapper = this.contextWrapper;
            this.delegateContext = new f1.a.a.c.c.g(wrapper, this);
            this.inject();
        }
    }

    @Override
    public void K(Context context) {
        super.K(context);
        if (this.delegateContext == null) {
            ContextWrapper wrapper = this.contextWrapper;
            this.delegateContext = new f1.a.a.c.c.g(wrapper, this);
            this.inject();
        }
    }

    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater inflater = this.s();
        LayoutInflater wrappedInflater = LayoutInflater.from(new f1.a.a.c.c.g(inflater, this));
        // Wraps twice: once around the inflater from s(), then again around the inflater built
        // from that.
        return LayoutInflater.from(new f1.a.a.c.c.g(wrappedInflater, this));
    }

    @Override
    public void inject() {
        // Guarded only by its own flag, so attachComponent runs at most once even if both J and K
        // reach this.
        if (!this.injectedDelegate) {
            this.injectedDelegate = true;
            ((MnemonicBackupFragmentInjector) this.e()).attachComponent((MnemonicBackupFragment) this);
        }
    }
}
