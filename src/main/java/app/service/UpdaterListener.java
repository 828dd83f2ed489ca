/*
 * Callback through which an UpdaterService instance is passed to onUpdaterReady.
 */
package app.service;

import org.meltanor.wallet.service.UpdaterService;

public interface UpdaterListener {

    void onUpdaterReady(UpdaterService updater);
}
