package app.transaction.transfer;

/**
 * The transfer fragment that CloseAction, GasProviderCallback and ScanQrContract act on.
 */
public final class TransferL1Content {
    public final BaseTransferFragment fragment;

    public TransferL1Content(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }
}
