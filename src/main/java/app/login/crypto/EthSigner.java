/*
 * Contract for producing an EthSignature over wallet operations: adding liquidity, creating a
 * pair, placing an order, swapping in and out, and signing raw text or plain messages. Every
 * method except signMessage takes a nonce. Amounts are BigInteger for liquidity and swaps but
 * String for pair creation and orders.
 */
package app.login.crypto;

import java.math.BigInteger;

import org.meltanor.wallet.account.data.EthSignature;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

public interface EthSigner {
    EthSignature signAddLiquidity(int accountId, Token tokenA, Token tokenB, TokenPair pair, BigInteger amountA, BigInteger amountB, BigInteger minAmountA, BigInteger minAmountB, BigInteger fee, int nonce, int feeTokenId);

    EthSignature signCreatePair(int accountId, Token tokenA, Token tokenB, TokenPair pair, String amountA, String amountB, String minAmountA, String minAmountB, String fee, String address, int nonce, int feeTokenId);

    /**
     * The prefixed flag picks between two ways of signing the same message, and no account id or
     * nonce is involved.
     */
    EthSignature signMessage(String message, boolean prefixed);

    EthSignature signOrder(int accountId, String address, Token tokenSell, Token tokenBuy, String amount, String price, String fee, int nonce);

    EthSignature signRaw(String message, int accountId, int nonce);

    EthSignature signSwapIn(String address, int accountId, int nonce, BigInteger amount, Token token, BigInteger fee);

    EthSignature signSwapOut(String address, int accountId, int nonce, BigInteger amount, Token token, BigInteger fee);
}
