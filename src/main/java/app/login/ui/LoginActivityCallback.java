/*
 * Single-method callback that acts on a given LoginActivity through apply.
 */
package app.login.ui;

import org.meltanor.wallet.wallet.LoginActivity;

public interface LoginActivityCallback {
    void apply(LoginActivity loginActivity);
}
