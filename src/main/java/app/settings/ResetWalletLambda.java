/*
 * Zero-argument function run from SettingsFragment that disconnects the WalletService and resets
 * the AppStore session. It then blocks until SettingsLogoutCoroutine finishes, and only after that
 * closes the MeltaNorOperations store; it starts no activity. Each dependency is checked right
 * before its step, so an unset one throws UninitializedPropertyAccessException after the earlier
 * steps have already run.
 */
package app.settings;

import app.service.AppStore;
import account.receive.WalletService;
import app.locale.MeltaNorOperations;

public final class ResetWalletLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final SettingsFragment owner;

    public ResetWalletLambda(SettingsFragment owner2) {
        super(0);
        this.owner = owner2;
    }

    @Override
    public kotlin.Unit invoke() {
        SettingsFragment fragment = this.owner;
        WalletService walletService = fragment.walletManager;
        if (walletService == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("walletManager");
            throw null;
        }
        walletService.disconnect();
        AppStore appStore = fragment.dataStoreFactory;
        if (appStore == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("updateHolder");
            throw null;
        }
        appStore.resetSession();
        try {
            // runBlocking holds the calling thread until the coroutine completes; if the thread is
            // interrupted, the resulting RuntimeException skips close() below.
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new SettingsLogoutCoroutine(fragment).run((kotlin.coroutines.Continuation) continuation));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        MeltaNorOperations meltaNorOperations = fragment.preferenceStore;
        if (meltaNorOperations == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("meltanorWallet");
            throw null;
        }
        meltaNorOperations.close();
        return kotlin.Unit.INSTANCE;
    }
}
