package app.transaction.transfer;

/**
 * Resets the transfer fragment.
 */
public final class CloseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final TransferL1Content owner;

    public CloseAction(TransferL1Content owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object e() {
        // This only resets; unlike CloseClickListener, it dismisses no pop-up.
        owner.fragment.onReset();
        return kotlin.Unit.INSTANCE;
    }
}
