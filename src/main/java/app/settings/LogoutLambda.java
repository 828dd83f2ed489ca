/*
 * Zero-argument function run from ChangePasswordFragment that ends the session and returns to the
 * home screen. In order it closes the MeltaNorOperations store, disconnects the WalletService and
 * resets the AppStore session. It then blocks while ChangePasswordLogoutCoroutine runs and finally
 * starts ZKSHomeActivity. Each dependency is checked just before use, so an unset one throws
 * UninitializedPropertyAccessException after the earlier steps have already taken effect.
 */
package app.settings;

import android.content.Intent;

import app.service.AppStore;
import account.receive.WalletService;
import app.locale.MeltaNorOperations;
import org.meltanor.wallet.activity.ZKSHomeActivity;

public final class LogoutLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final ChangePasswordFragment owner;

    public LogoutLambda(ChangePasswordFragment owner2) {
        super(0);
        this.owner = owner2;
    }

    @Override
    public kotlin.Unit invoke() {
        ChangePasswordFragment fragment = this.owner;
        MeltaNorOperations meltaNorOperations = fragment.passwordStore;
        if (meltaNorOperations == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("meltanorManager");
            throw null;
        }
        meltaNorOperations.close();
        WalletService walletService = fragment.walletManager;
        if (walletService == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("walletManager");
            throw null;
        }
        walletService.disconnect();
        AppStore appStore = fragment.walletStore;
        if (appStore == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("updateHolder");
            throw null;
        }
        appStore.resetSession();
        try {
            // runBlocking holds the calling thread until the coroutine finishes, so the activity
            // starts only afterwards; an interruption surfaces as RuntimeException.
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new ChangePasswordLogoutCoroutine(fragment).run((kotlin.coroutines.Continuation) continuation));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Intent intent = new Intent(fragment.requireActivity(), ZKSHomeActivity.class);
        // 335544320 is 0x14000000, which is FLAG_ACTIVITY_NEW_TASK combined with
        // FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(335544320);
        fragment.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}
