/*
 * Runnable that starts UpdaterService from the held application unless the service's recorded last
 * update is within the past minute.
 */
package app.application;

import android.content.Intent;

import java.util.Objects;

import org.meltanor.wallet.app.ZksApplication;
import org.meltanor.wallet.service.UpdaterService;

public final class UpdaterStarter implements Runnable {
    public final ZksApplication application;

    public UpdaterStarter(ZksApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        // Throws NullPointerException if the companion is null.
        Objects.requireNonNull(UpdaterService.Companion);
        // starts the service only when more than a minute has passed since lastUpdateMillis
        if (System.currentTimeMillis() - UpdaterService.lastUpdateMillis > 60000L) {
            // Example: a last update 90000 ms ago passes (90000 > 60000) and starts the service;
            // one 30000 ms ago does not.
            Intent intent = new Intent(this.application, UpdaterService.class);
            this.application.startService(intent);
        }

    }
}
