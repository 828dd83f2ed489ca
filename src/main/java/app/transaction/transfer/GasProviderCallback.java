/*
 * One-argument Kotlin callback that receives a StaticGasProvider and stores it, through setValue,
 * as the custom gas provider of the TransferL1Fragment's view model, then returns Unit.
 */
package app.transaction.transfer;

import org.web3j.tx.gas.StaticGasProvider;

public final class GasProviderCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<StaticGasProvider, kotlin.Unit> {
    public final TransferL1Content owner;

    public GasProviderCallback(TransferL1Content owner) {
        super(1);
        this.owner = owner;
    }

    public GasProviderCallback(TransferL1Fragment fragment) {
        this(new TransferL1Content(fragment));
    }

    @Override
    public kotlin.Unit invoke(StaticGasProvider gasProvider) {
        StaticGasProvider staticGasProvider = (StaticGasProvider) gasProvider;
        // Throws on a null provider before the view model is touched; the next statement also
        // needs owner.fragment to be a TransferL1Fragment, or its cast fails with
        // ClassCastException.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(staticGasProvider, "gasProvider");
        ((TransferL1Fragment) owner.fragment).getTransferL1ViewModel().getCustomGasProvider().setValue(staticGasProvider);
        return kotlin.Unit.INSTANCE;
    }
}
