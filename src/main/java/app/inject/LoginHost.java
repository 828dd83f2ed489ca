package app.inject;

import android.app.Activity;

/**
 * The activity that starts the login screen through LoginResultContract.
 */
public final class LoginHost {
    public final Activity owner;

    public LoginHost(Activity owner) {
        this.owner = owner;
    }
}
