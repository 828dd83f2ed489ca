/*
 * Kotlin no-argument callback whose invoke calls onReset on the fragment inside its
 * TransferL1Content owner and returns Unit. The second constructor first wraps a
 * TransferL1Fragment in a new TransferL1Content.
 */
package app.transaction.transfer;

/**
 * Resets the transfer fragment.
 */
public final class CloseAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final TransferL1Content owner;

    public CloseAction(TransferL1Content owner) {
        super(0);
        this.owner = owner;
    }

    public CloseAction(TransferL1Fragment fragment) {
        this(new TransferL1Content(fragment));
    }

    @Override
    public kotlin.Unit invoke() {
        owner.fragment.onReset();
        return kotlin.Unit.INSTANCE;
    }
}
