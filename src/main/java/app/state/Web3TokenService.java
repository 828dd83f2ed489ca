/*
 * Estimates gas limits for deposits and transfers by asking an Ethereum node, through web3j, to
 * estimate a transaction built around the sender's current balance. Each estimate first reads that
 * balance, using eth_getBalance for ether and the ERC20 balanceOf call for other tokens. It then
 * builds the call with nonce 1, a gas price of 200 gwei and a fixed gas limit. For contract calls,
 * a margin of 1000 is added to the node's answer. Most failures are logged and replaced by fixed
 * limits.
 */
package app.state;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import java.math.BigInteger;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint104;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.contracts.eip20.generated.ERC20;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.Response;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthEstimateGas;
import org.web3j.protocol.core.methods.response.EthGetBalance;
import org.web3j.tx.ClientTransactionManager;
import org.web3j.tx.gas.DefaultGasProvider;
import org.meltanor.wallet.app.data.Token;

public final class Web3TokenService implements GasEstimator {
    public static final Companion Companion = new Companion(null);
    /**
     * Margin of 1000 gas added to estimates for contract calls; the plain ether transfer estimate
     * is returned without it.
     */
    public static final BigInteger limitSafeAdded = new BigInteger("1000");
    public final Web3j web3j;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public Web3TokenService(Web3j web3j) {
        Intrinsics.checkNotNullParameter(web3j, "web3j");
        this.web3j = web3j;
    }

    /**
     * The token address serves both as the contract to load and as the from address of its
     * transaction manager; balanceOf reads go through this wrapper.
     */
    public final ERC20 loadContract(Token token) {
//      根据合约地址去加载对应的合约
        ERC20 load = ERC20.load(token.getAddress(), this.web3j, new ClientTransactionManager(this.web3j, token.getAddress()), new DefaultGasProvider());
        Intrinsics.checkNotNullExpressionValue(load, "ERC20.load(\n            \u2026ltGasProvider()\n        )");
        return load;
    }

    @Override
    public BigInteger estimateDepositGas(Token token, String franklinAddress) {
        BigInteger bigInteger;
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(franklinAddress, "franklinAddress");
        try {
            // Loading the contract sits inside the try, so its failures also end in the 300000
            // fallback.
            ERC20 loadContract = loadContract(token);
            // The ether balance is read at the latest block; any other token's balance comes from
            // the contract's balanceOf.
            if (token.isEth()) {
                Response send = this.web3j.ethGetBalance(franklinAddress, DefaultBlockParameterName.fromString("latest")).send();
                Intrinsics.checkNotNullExpressionValue(send, "web3j.ethGetBalance(\n   \u2026                  .send()");
                bigInteger = ((EthGetBalance) send).getBalance();
            } else {
                bigInteger = (BigInteger) loadContract.balanceOf(franklinAddress).send();
            }
            BigInteger bigInteger2 = bigInteger;
            // Nonce 1, a gas price of 20000000000 wei times ten (200 gwei) and a gas limit of
            // 300000 are fixed, and the call goes to the fixed contract address given here. For
            // ether, the data encodes depositETH with the sender address. For other tokens, it
            // encodes depositERC20 with the token address, the whole balance as a uint104 and the
            // sender address.
            Transaction createFunctionCallTransaction = Transaction.createFunctionCallTransaction(franklinAddress, BigInteger.ONE, new BigInteger("20000000000").multiply(BigInteger.TEN), new BigInteger("300000"), "0x8ECa806Aecc86CE90Da803b080Ca4E3A9b8097ad", FunctionEncoder.encode(
                    token.isEth() ? new Function("depositETH", CollectionsKt.listOf(new Address(160, franklinAddress)), CollectionsKt.emptyList()) : new Function("depositERC20", CollectionsKt.listOf(new Type[]{new Address(160, token.getAddress()), new Uint104(bigInteger2), new Address(franklinAddress)}), CollectionsKt.emptyList())));
            EthEstimateGas ethEstimateGas = (EthEstimateGas) this.web3j.ethEstimateGas(createFunctionCallTransaction).send();
            Intrinsics.checkNotNullExpressionValue(ethEstimateGas, "response");
            // For example, a node estimate of 50000 is returned as 51000.
            BigInteger add = ethEstimateGas.getAmountUsed().add(limitSafeAdded);
            Intrinsics.checkNotNullExpressionValue(add, "response.amountUsed.add(LIMIT_SAFE_ADDED)");
            return add;
        } catch (Throwable e) {
            Timber.e(e);
            // Any failure, from loading the contract to the estimate, yields a fixed 300000.
            return new BigInteger("300000");
        }
    }

    @Override
    public BigInteger estimateTransferGas(Token token, String franklinAddress, String toAddress) {
        BigInteger bigInteger;
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(franklinAddress, "franklinAddress");
        Intrinsics.checkNotNullParameter(toAddress, "toAddress");
        // Unlike in the deposit path, loading the contract is outside the try, so its failures
        // reach the caller.
        ERC20 loadContract = loadContract(token);
        try {
            if (token.isEth()) {
                Response send = this.web3j.ethGetBalance(franklinAddress, DefaultBlockParameterName.fromString("latest")).send();
                Intrinsics.checkNotNullExpressionValue(send, "web3j.ethGetBalance(\n   \u2026                  .send()");
                bigInteger = ((EthGetBalance) send).getBalance();
            } else {
                bigInteger = (BigInteger) loadContract.balanceOf(franklinAddress).send();
            }
        } catch (Throwable e) {
            Timber.e(e);
            // A failed balance read does not end the estimate; the amount from
            // token.intoAmount("10000") is used as the balance instead.
            bigInteger = token.intoAmount("10000");
        }
        BigInteger bigInteger2 = BigInteger.ONE;
        // A gas price of 200 gwei and a limit of 100000 give a maximum fee of 2e16 wei. A balance
        // of 5e16 wei then sends 3e16, and any balance at or below 2e16 sends 0.
        BigInteger multiply = new BigInteger("20000000000").multiply(BigInteger.TEN);
        BigInteger bigInteger3 = new BigInteger("100000");
        if (token.isEth()) {
            // The balance less the maximum fee is sent as the value, and the result gets no margin.
            Transaction createEtherTransaction = Transaction.createEtherTransaction(franklinAddress, bigInteger2, multiply, bigInteger3, toAddress, bigInteger.subtract(multiply.multiply(bigInteger3)).max(BigInteger.ZERO));
            try {
                EthEstimateGas ethEstimateGas = (EthEstimateGas) this.web3j.ethEstimateGas(createEtherTransaction).send();
                Intrinsics.checkNotNullExpressionValue(ethEstimateGas, "response");
                BigInteger amountUsed = ethEstimateGas.getAmountUsed();
                Intrinsics.checkNotNullExpressionValue(amountUsed, "response.amountUsed");
                return amountUsed;
            } catch (Throwable e) {
                Timber.e(e);
                // A failed ether estimate falls back to 21000.
                return new BigInteger("21000");
            }
        } else {
            // The token path estimates a transfer of the whole balance to toAddress, with the call
            // addressed to the token contract itself.
            String encode = FunctionEncoder.encode(new Function("transfer", CollectionsKt.listOf(new Type[]{new Address(160, toAddress), new Uint256(bigInteger)}), CollectionsKt.emptyList()));
            Transaction createFunctionCallTransaction = Transaction.createFunctionCallTransaction(franklinAddress, bigInteger2, multiply, bigInteger3, token.getAddress(), encode);
            try {
                EthEstimateGas ethEstimateGas2 = (EthEstimateGas) this.web3j.ethEstimateGas(createFunctionCallTransaction).send();
                Intrinsics.checkNotNullExpressionValue(ethEstimateGas2, "response");
                BigInteger add = ethEstimateGas2.getAmountUsed().add(limitSafeAdded);
                Intrinsics.checkNotNullExpressionValue(add, "response.amountUsed.add(LIMIT_SAFE_ADDED)");
                return add;
            } catch (Throwable e) {
                Timber.e(e);
                // A failed token estimate falls back to 200000.
                return new BigInteger("200000");
            }
        }
    }
}
