package app.transaction.transfer;

import org.web3j.tx.gas.StaticGasProvider;

public final class GasProviderCallback extends r0.b0.c.m implements r0.b0.b.l {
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
        r0.b0.c.l.e(staticGasProvider, "gasProvider");
        owner.fragment.getTransferModel().customGasProvider.k(staticGasProvider);
        return r0.v.a;
    }
}
