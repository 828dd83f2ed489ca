package app.inject;

import android.content.Context;
import android.content.Intent;

import org.meltanor.wallet.wallet.LoginActivity;

import r0.b0.c.l;

public final class LoginResultContract extends d1.a.f.f.a {
    public final LoginHost host;

    public LoginResultContract(LoginHost host) {
        super();
        this.host = host;
    }

    @Override
    public Intent a(Context context, Object object) {
        Void obj = (Void) object;
        l.e(context, "context");
        // The Intent is built from host.owner, not from the context argument, which is only
        // null-checked.
        Intent intent = new Intent(host.owner, LoginActivity.class);
        // Every login started through this contract passes false for this flag.
        intent.putExtra("force_exit_on_cancel", false);
        return intent;
    }

    /**
     * Only RESULT_OK maps to true; any other code, including cancel, gives false, and the Intent
     * is ignored.
     */
    @Override
    public Object c(int i, Intent intent) {
        // -1 is Activity.RESULT_OK
        return Boolean.valueOf(i == -1);
    }
}
