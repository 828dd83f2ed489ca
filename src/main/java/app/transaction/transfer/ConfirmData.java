/*
 * Abstract summary of a pending transfer: destination address, amount text and fee text.
 */
package app.transaction.transfer;

public abstract class ConfirmData {
    public abstract String getToAddress();

    public abstract String getAmountDeciDesc();

    public abstract String getFeeDesc();
}
