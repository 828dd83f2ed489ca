package app.settings;

import app.service.AppStore;
import account.receive.WalletService;
import app.locale.MeltaNorOperations;

/**
 * Wallet reset for SettingsFragment. It uses the same teardown steps as logout in a different
 * order and does not restart any activity.
 */
public final class ResetWalletLambda extends r0.b0.c.m implements r0.b0.b.a {
    public final ResetWalletOwner owner;

    public ResetWalletLambda(ResetWalletOwner owner2) {
        super(0);
        this.owner = owner2;
    }

    @Override
    public Object e() {
        SettingsFragment fragment = this.owner.fragment;
        WalletService walletService = fragment.walletManager;
        if (walletService == null) {
            r0.b0.c.l.k("walletManager");
            throw null;
        }
        // An unset field throws partway through, leaving the earlier steps done. Closing comes
        // last here.
        walletService.disconnect();
        AppStore appStore = fragment.dataStoreFactory;
        if (appStore == null) {
            r0.b0.c.l.k("updateHolder");
            throw null;
        }
        appStore.resetSession();
        r0.a.a.a.w0.m.n1.c.J1(null, new SettingsLogoutCoroutine(fragment, null), 1, null);
        MeltaNorOperations meltaNorOperations = fragment.preferenceStore;
        if (meltaNorOperations == null) {
            r0.b0.c.l.k("meltanorWallet");
            throw null;
        }
        meltaNorOperations.close();
        return r0.v.a;
    }
}
