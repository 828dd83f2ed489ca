/*
 * Fragment base that builds its context wrapper and runs injection once, on whichever of
 * J(Activity) or K(Context) first reaches injectIfNeeded. injectIfNeeded wraps the base context in
 * componentManager and hands this, cast to ReceivePaymentFragment, to the FragmentInjector
 * obtained from the lazily created holder in e(). Later calls find componentManager set and do
 * nothing. From then on, l() returns that wrapper, and U wraps the inflater from s() the same way.
 */
package account.receive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

import d1.s.t0;

import e1.f.a.n;

public abstract class InjectableFragment extends BaseFragment implements f1.a.b.b {

    public ContextWrapper componentManager;
    public final Object componentLock;
    /**
     * Volatile so that the unlocked first null check in e() sees a fully constructed holder
     * written by another thread.
     */
    public volatile f1.a.a.c.c.e generatedComponent;
    public boolean injected;

    public InjectableFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object e() {
        // Lazily create the component holder with double-checked locking.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new f1.a.a.c.c.e(
                            this
                    );
                }
            }
        }
        return generatedComponent.e();
    }

    @Override
    public t0.b i() {
        return n.O0(
                this
        );
    }

    @Override
    public Context l() {
        return componentManager;
    }

    public final void injectIfNeeded() {
        if (componentManager == null) {
            // Calls the superclass l() because this class overrides l() to return
            // componentManager, which is still null at this point.
            Context context = super.l();
            componentManager = new f1.a.a.c.c.g(
                    context,
                    this
            );
            // injectFragment runs at most once per instance, and the cast of this to
            // ReceivePaymentFragment fails with ClassCastException for any other subclass.
            if (!injected) {
                injected = true;
                ((FragmentInjector)e()).injectFragment(
                        (ReceivePaymentFragment)this
                );
            }
        }
    }

    @Override
    public void J(Activity activity) {
        y0 = true;
        ContextWrapper contextWrapper = componentManager;
        n.B(
                contextWrapper == null || f1.a.a.c.c.e.b(
                        contextWrapper
                                              ) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
            );
        injectIfNeeded();
    }

    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater inflater = s();
        return LayoutInflater.from(
                new f1.a.a.c.c.g(
                        inflater,
                        this
                )
        );
    }

    @Override
    public void K(Context context) {
        super.K(
                context
        );
        injectIfNeeded();
    }
}
