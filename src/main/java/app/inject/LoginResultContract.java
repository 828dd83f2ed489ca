/*
 * Activity-result contract that opens LoginActivity with no input and reports whether it finished
 * with RESULT_OK.
 */
package app.inject;

import android.content.Context;
import android.content.Intent;

import org.meltanor.wallet.wallet.LoginActivity;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResultContract extends ActivityResultContract<Void, Boolean> {
    public final LoginHost host;

    public LoginResultContract(LoginHost host) {
        super();
        this.host = host;
    }

    @Override
    public Intent createIntent(Context context, Void obj) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The Intent uses host.owner as its context; the context argument is only null-checked.
        Intent intent = new Intent(host.owner, LoginActivity.class);
        intent.putExtra("force_exit_on_cancel", false);
        return intent;
    }

    @Override
    public Boolean parseResult(int i, Intent intent) {
        // -1 is Activity.RESULT_OK
        return Boolean.valueOf(i == -1);
    }
}
