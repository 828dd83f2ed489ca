package app.depositwithdraw.coroutines;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.confirm.popup.BaseConfirmFragment;

import d1.s.t0;

/**
 * The type parameter named ConfirmData shadows the ConfirmData class in this package inside this
 * file.
 */
public abstract class InjectableConfirmFragment<ConfirmData> extends BaseConfirmFragment<ConfirmData>
      implements f1.a.b.b {
   public ContextWrapper contextWrapper;

   public volatile f1.a.a.c.c.e componentManager;

   public final Object componentLock = new Object();

   public boolean injected = false;

   /**
    * componentManager is volatile, so the second null check under componentLock sees a fully built
    * instance and only one manager is created.
    */
   @Override
   public final Object e() {
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = new f1.a.a.c.c.e(this);
            }
         }
      }
      return componentManager.e();
   }

   // Wraps the context once and injects the fragment on the first attach.
   public final void injectFragment() {
      // Keyed on contextWrapper, so later attaches neither rewrap nor reinject. The cast means
      // only a DepositWithdrawFragment can pass; any other subclass throws ClassCastException.
      if (contextWrapper == null) {
         Context superContext = super.getContext();
         contextWrapper = new f1.a.a.c.c.g(superContext, this);
         if (!injected) {
            injected = true;
            ((FragmentInjector) e())
                  .inject((DepositWithdrawFragment) this);
         }
      }
   }

   /**
    * Null until the first attach, because the wrapper is only set in injectFragment.
    */
   @Override
   public Context getContext() {
      return contextWrapper;
   }

   @Override
   public void onAttach(Activity activity) {
      y0 = true;
      ContextWrapper contextWrapper = this.contextWrapper;
      // An earlier wrapper must belong to this same activity; otherwise the check fails with this
      // message.
      e1.f.a.n.B(contextWrapper == null || f1.a.a.c.c.e.b(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      injectFragment();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      injectFragment();
   }

   @Override
   public LayoutInflater U(Bundle savedInstanceState) {
      LayoutInflater inflater = s();
      return LayoutInflater.from(new f1.a.a.c.c.g(inflater, this));
   }

   @Override
   public t0.b getDefaultViewModelProviderFactory() {
      return e1.f.a.n.O0(this);
   }
}
