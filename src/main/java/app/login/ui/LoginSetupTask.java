/*
 * Zero-argument Kotlin function that, when invoked, tears down the held LoginActivity's session
 * and navigates home. It reads three late-initialised properties of that activity in turn and
 * throws at the first one still unset.
 */
package app.login.ui;

import app.locale.MeltaNorOperations;

import account.receive.WalletService;

import app.service.AppStore;

import org.meltanor.wallet.wallet.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the logout sequence in this order: disconnect the wallet, reset the session, launch
 * LogoutCoroutine, reset meltanorWallet, then go home.
 */
public final class LoginSetupTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final LoginActivity holder;

    @Override
    public kotlin.Unit invoke() {
        LoginActivity parent = this.holder;
        WalletService walletService = parent.walletManager;
        // Each property is checked just before its use, so an unset later property leaves the
        // earlier steps already done. For example, an unset meltanorWallet throws after
        // disconnect, session reset and logout have all run.
        if (walletService != null) {
            walletService.disconnect();
            AppStore updateHolder = parent.updateHolder;
            if (updateHolder != null) {
                updateHolder.resetSession();
                try {
                    // runBlocking holds the calling thread until logout completes, so reset and
                    // navigation happen only afterwards; an interrupt is rethrown as a
                    // RuntimeException.
                    kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> LogoutCoroutineKt.logout(parent, (kotlin.coroutines.Continuation) continuation));
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

                MeltaNorOperations meltaNorOperations = parent.meltanorWallet;
                if (meltaNorOperations == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("meltanorWallet");
                    throw null;
                }
                meltaNorOperations.reset();
                parent.navigateToHome();
                return kotlin.Unit.INSTANCE;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("updateHolder");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("walletManager");
            throw null;
        }
    }

    public LoginSetupTask(LoginActivity loginActivityHolder) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.holder = loginActivityHolder;
    }
}
