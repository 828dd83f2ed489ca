/*
 * Estimates gas limits for depositing or transferring a token from a given address.
 */
package app.state;

import java.math.BigInteger;

import org.meltanor.wallet.app.data.Token;

public interface GasEstimator {
    BigInteger estimateDepositGas(Token token, String franklinAddress);

    BigInteger estimateTransferGas(Token token, String franklinAddress, String toAddress);
}
