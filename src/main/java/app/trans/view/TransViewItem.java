/*
 * Common base for every transaction display item, giving callers uniform access to the source
 * record, status text and status icon resource id.
 */
package app.trans.view;

import org.meltanor.wallet.app.data.TransRecord;

public abstract class TransViewItem {
    public abstract TransRecord getRecord();
    public abstract String getStatus();
    public abstract int getStatusIconRes();
}
