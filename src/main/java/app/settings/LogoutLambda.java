package app.settings;

import android.content.Intent;

import app.service.AppStore;
import account.receive.WalletService;
import app.locale.MeltaNorOperations;
import org.meltanor.wallet.activity.ZKSHomeActivity;

/**
 * Logout for ChangePasswordFragment: it tears down wallet state, then restarts ZKSHomeActivity.
 */
public final class LogoutLambda extends r0.b0.c.m implements r0.b0.b.a {
    public final LogoutOwner owner;

    public LogoutLambda(LogoutOwner owner2) {
        super(0);
        this.owner = owner2;
    }

    @Override
    public Object e() {
        ChangePasswordFragment fragment = this.owner.fragment;
        MeltaNorOperations meltaNorOperations = fragment.passwordStore;
        if (meltaNorOperations == null) {
            r0.b0.c.l.k("meltanorManager");
            throw null;
        }
        // Steps run in order. An unset dependency throws partway, leaving the earlier steps
        // already done.
        meltaNorOperations.close();
        WalletService walletService = fragment.walletManager;
        if (walletService == null) {
            r0.b0.c.l.k("walletManager");
            throw null;
        }
        walletService.disconnect();
        AppStore appStore = fragment.walletStore;
        if (appStore == null) {
            r0.b0.c.l.k("updateHolder");
            throw null;
        }
        appStore.resetSession();
        // The coroutine is only launched here, so the home activity may start before it has run.
        r0.a.a.a.w0.m.n1.c.J1(null, new ChangePasswordLogoutCoroutine(fragment, null), 1, null);
        Intent intent = new Intent(fragment.o0(), ZKSHomeActivity.class);
        intent.setFlags(335544320);
        fragment.y0(intent);
        return r0.v.a;
    }
}
