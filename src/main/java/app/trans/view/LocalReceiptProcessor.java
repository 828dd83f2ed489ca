package app.trans.view;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tx.response.TransactionReceiptProcessor;

/**
 * Lets web3j sending return straight after submission. Every receipt field except the hash stays
 * unset, so status, logs and gas must be read elsewhere.
 */
public final class LocalReceiptProcessor extends TransactionReceiptProcessor {
    public LocalReceiptProcessor(Web3j web3j) {
        super(web3j);
    }

    // Returns a receipt that only carries the hash, without waiting for the node.
    @Override
    public TransactionReceipt waitForTransactionReceipt(String transactionHash) {
        TransactionReceipt receipt = new TransactionReceipt();
        receipt.setTransactionHash(transactionHash);
        return receipt;
    }

}
