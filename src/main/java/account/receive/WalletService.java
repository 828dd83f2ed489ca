package account.receive;

import java.util.List;

import org.web3j.protocol.Web3j;
import org.meltanor.wallet.wallet.data.WalletInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Suspending calls take a continuation as the last argument and return Object.
 */
public interface WalletService {

    void disconnect();

    /**
     * Import takes pkey and a name; createWallet takes a phrase word list instead.
     */
    Object importWallet(String pkey, String name, Continuation<? super WalletInfo> continuation);

    Flow<WalletInfo> walletFlow();

    Web3j getWeb3();

    Object removeWallet(String address, Continuation<? super Unit> continuation);

    List<String> getWalletAddresses();

    Object createWallet(List<String> phrase, String name, Continuation<? super WalletInfo> continuation);
}
