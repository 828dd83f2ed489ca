package app.transaction.transfer;

/**
 * Resets the transfer fragment.
 */
public final class CloseAction extends r0.b0.c.m implements r0.b0.b.a {
    public final TransferL1Content owner;

    public CloseAction(TransferL1Content owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object e() {
        // This only resets; unlike CloseClickListener, it dismisses no pop-up.
        owner.fragment.onReset();
        return r0.v.a;
    }
}
