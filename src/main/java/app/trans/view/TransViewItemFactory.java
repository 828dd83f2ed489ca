/*
 * Turns one transaction record into a display item, given the wallet address that the
 * implementation compares with the record's sender.
 */
package app.trans.view;

import org.meltanor.wallet.app.data.TransRecord;

public interface TransViewItemFactory {
    TransViewItem createItem(TransRecord record, String walletAddress);
}
