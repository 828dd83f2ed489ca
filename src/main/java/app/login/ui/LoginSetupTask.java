package app.login.ui;

import app.locale.MeltaNorOperations;

import account.receive.WalletService;

import app.service.AppStore;

import org.meltanor.wallet.wallet.LoginActivity;

import r0.b0.c.l;

/**
 * Runs the logout sequence in this order: disconnect the wallet, reset the session, launch
 * LogoutCoroutine, reset meltanorWallet, then go home.
 */
public final class LoginSetupTask extends r0.b0.c.m implements r0.b0.b.a {

    public final LoginActivityHolder holder;

    @Override
    public Object e() {
        LoginActivity parent = this.holder.this$0;
        WalletService walletService = parent.walletManager;
        // Each missing dependency ends in a throw before navigateToHome. The steps before it have
        // already run by then. For example, the wallet is disconnected before updateHolder is
        // checked.
        if (walletService != null) {
            walletService.disconnect();
            AppStore updateHolder = parent.updateHolder;
            if (updateHolder != null) {
                updateHolder.resetSession();
                r0.a.a.a.w0.m.n1.c.J1(null, new LogoutCoroutine(parent, null), 1, null);

                MeltaNorOperations meltaNorOperations = parent.meltanorWallet;
                if (meltaNorOperations == null) {
                    l.k("meltanorWallet");
                    throw null;
                }
                meltaNorOperations.reset();
                parent.navigateToHome();
                return r0.v.a;
            } else {
                l.k("updateHolder");
                throw null;
            }
        } else {
            l.k("walletManager");
            throw null;
        }
    }

    public LoginSetupTask(LoginActivityHolder loginActivityHolder) {
        super(0);
        this.holder = loginActivityHolder;
    }
}
