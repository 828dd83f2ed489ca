package account.receive;

import java.util.List;

import org.web3j.protocol.Web3j;
import org.meltanor.wallet.wallet.data.WalletInfo;

import r0.v;

/**
 * Suspending calls take a continuation as the last argument and return Object.
 */
public interface WalletService {

    void disconnect();

    /**
     * Import takes pkey and a name; createWallet takes a phrase word list instead.
     */
    Object importWallet(String pkey, String name, r0.z.d<? super WalletInfo> continuation);

    z0.a.c2.b<WalletInfo> walletFlow();

    Web3j getWeb3();

    Object removeWallet(String address, r0.z.d<? super v> continuation);

    List<String> getWalletAddresses();

    Object createWallet(List<String> phrase, String name, r0.z.d<? super WalletInfo> continuation);
}
