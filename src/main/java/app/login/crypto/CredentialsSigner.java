/*
 * Signs wallet operations with a web3j Ethereum key pair. Each sign method writes the operation
 * out as readable text, with amounts, token symbols, pair id, destination and fee. It appends a
 * footer with the nonce and account id. It then passes the text to signMessage with the Ethereum
 * message prefix. signMessage packs r, s and v into one 65-byte hex string tagged
 * EthereumSignature.
 */
package app.login.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.meltanor.wallet.account.data.EthSignature;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * EthSigner over a web3j key pair: each operation is written out as a readable message and signed
 * as an Ethereum message (r, s, v as one hex string).
 */
public final class CredentialsSigner implements EthSigner {
    /**
     * Public so that a RawTransactionManager can be given the key pair directly; the address and
     * every signature here come from this one key pair.
     */
    public final Credentials credentials;

    public CredentialsSigner(String privateKey) {
        this.credentials = Credentials.create(privateKey);
    }

    public String getAddress() {
        return credentials.getAddress();
    }

    @Override
    public EthSignature signMessage(String message, boolean prefixed) {
        // The signature covers exactly these UTF-8 bytes. With prefixed true, web3j hashes them
        // with the Ethereum signed-message prefix and length in front; otherwise it hashes the
        // bytes alone.
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        Sign.SignatureData data = prefixed
                ? Sign.signPrefixedMessage(bytes, credentials.getEcKeyPair())
                : Sign.signMessage(bytes, credentials.getEcKeyPair());
        // The layout is r in bytes 0 to 31, s in 32 to 63 and v in byte 64, which is web3j's
        // single v byte, such as 27 or 28.
        byte[] sig = new byte[65];
        System.arraycopy(data.getR(), 0, sig, 0, 32);
        System.arraycopy(data.getS(), 0, sig, 32, 32);
        sig[64] = data.getV()[0];
        // Numeric.toHexString adds the 0x prefix, so the 65 bytes become 132 characters.
        return new EthSignature("EthereumSignature", Numeric.toHexString(sig));
    }

    @Override
    public EthSignature signAddLiquidity(int accountId, Token tokenA, Token tokenB, TokenPair pair, BigInteger amountA, BigInteger amountB, BigInteger minAmountA, BigInteger minAmountB, BigInteger fee, int nonce, int feeTokenId) {
        // For example, amounts 100 and 200 of tokens with symbols A and B in pair 3 give
        // "AddLiquidity 100 A + 200 B" followed by the Pair, Min, Fee and footer lines.
        return signMessage("AddLiquidity " + amountA + " " + tokenA.getSymbol() + " + " + amountB + " " + tokenB.getSymbol()
                + "\nPair: " + pair.getId() + "\nMin: " + minAmountA + " / " + minAmountB
                + "\nFee: " + fee + " (token " + feeTokenId + ")" + footer(accountId, nonce), true);
    }

    @Override
    public EthSignature signCreatePair(int accountId, Token tokenA, Token tokenB, TokenPair pair, String amountA, String amountB, String minAmountA, String minAmountB, String fee, String address, int nonce, int feeTokenId) {
        // Same layout as the AddLiquidity message plus a To line; the amounts arrive as strings
        // and are written exactly as given.
        return signMessage("CreatePair " + amountA + " " + tokenA.getSymbol() + " + " + amountB + " " + tokenB.getSymbol()
                + "\nPair: " + pair.getId() + "\nMin: " + minAmountA + " / " + minAmountB + "\nTo: " + address
                + "\nFee: " + fee + " (token " + feeTokenId + ")" + footer(accountId, nonce), true);
    }

    @Override
    public EthSignature signOrder(int accountId, String address, Token tokenSell, Token tokenBuy, String amount, String price, String fee, int nonce) {
        // Unlike the liquidity messages, the Fee line names no fee token.
        return signMessage("Order " + amount + " " + tokenSell.getSymbol() + " for " + tokenBuy.getSymbol() + " at " + price
                + "\nTo: " + address + "\nFee: " + fee + footer(accountId, nonce), true);
    }

    @Override
    public EthSignature signRaw(String message, int accountId, int nonce) {
        // The caller's text is signed with only the footer added.
        return signMessage(message + footer(accountId, nonce), true);
    }

    @Override
    public EthSignature signSwapIn(String address, int accountId, int nonce, BigInteger amount, Token token, BigInteger fee) {
        return signMessage("SwapIn " + amount + " " + token.getSymbol() + "\nTo: " + address + "\nFee: " + fee + footer(accountId, nonce), true);
    }

    @Override
    public EthSignature signSwapOut(String address, int accountId, int nonce, BigInteger amount, Token token, BigInteger fee) {
        // Differs from the SwapIn message only in its first word.
        return signMessage("SwapOut " + amount + " " + token.getSymbol() + "\nTo: " + address + "\nFee: " + fee + footer(accountId, nonce), true);
    }

    private static String footer(int accountId, int nonce) {
        // Nonce comes before Account Id. Nonce 5 and account 12 give "\nNonce: 5\nAccount Id: 12".
        // Any change to this wording or order changes every signed message.
        return "\nNonce: " + nonce + "\nAccount Id: " + accountId;
    }
}
