package app.transaction.transfer;

import org.web3j.tx.gas.StaticGasProvider;

public final class GasProviderCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final TransferL1Content owner;

    public GasProviderCallback(TransferL1Content owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object k(Object gasProvider) {
        // The argument must be a StaticGasProvider; any other type throws ClassCastException
        // before the check.
        StaticGasProvider staticGasProvider = (StaticGasProvider) gasProvider;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(staticGasProvider, "gasProvider");
        owner.fragment.getTransferModel().customGasProvider.k(staticGasProvider);
        return kotlin.Unit.INSTANCE;
    }
}
