/*
 * Runs one deposit as a coroutine body. It finds the ETH entry in the layer-1 asset summary and
 * checks that its balance exceeds gasPrice × gasLimit. For a non-ETH token it raises the ERC20
 * allowance when that is at or below the threshold, then calls the deposit contract: depositETH
 * for ETH, depositERC20 otherwise. A non-blank transaction hash goes to DepositJob, is posted to
 * the view model and is followed by a refresh. A blank hash, a failed approve or any exception
 * ends in a commit-fail toast; a missing ETH asset or too low a balance ends in the not-enough-gas
 * toast.
 */
package app.depositwithdraw.coroutines;

import android.content.Context;
import android.widget.Toast;

import app.asset.AssetSummary;
import app.asset.TokenAssetItem;
import app.contract.BaseDepositContract;
import app.contract.DepositContract;
import app.trans.view.LocalReceiptProcessor;


import java.math.BigDecimal;
import java.math.BigInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.contracts.eip20.generated.ERC20;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.RemoteCall;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tx.Contract;
import org.web3j.tx.FastRawTransactionManager;
import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.ViewModelKt;

/**
 * create copies the view model and confirm data into a fresh instance for each run, so one task
 * description can be started more than once.
 */
public final class DoDepositTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public DoDepositTask(DepositWithdrawViewModel viewModel, DepositConfirmData confirmData,
         Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.confirmData = confirmData;
   }

   @Override public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new DoDepositTask(this.viewModel, this.confirmData, completion);
   }

   @Override public final Object invoke(Object p1, Object p2) {
      return ((DoDepositTask) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override public final Object invokeSuspend(Object data) {
      TokenAssetItem ethAsset = null;
      // A null summary or a null item list leaves ethAsset null, which leads to the not-enough-gas
      // toast.
      AssetSummary assetSummary = this.viewModel.assetManager.getAssetL1(false);
      if (assetSummary != null) {
         Iterable assetItems = assetSummary.assetItems;
         if (assetItems != null) {
            // Stops at the first item whose token is ETH. Items are cast unchecked, so any element
            // of another type throws here.
            for (Object item : assetItems) {
               if (((TokenAssetItem) item).token.isEth()) {
                  ethAsset = (TokenAssetItem) item;
                  break;
               }
            }
         }
      }

      if (ethAsset == null) {
         timber.log.Timber.d("eth asset not get");
      } else {
         BigInteger gas = this.confirmData.gasPrice.multiply(this.confirmData.gasLimit);
         BigDecimal usedEthAmount = ethAsset.token.intoDecimal(gas);
         // BigDecimal.compareTo returns 1 only when the balance is strictly larger, so a balance
         // equal to the fee fails. For example, gasPrice 20000000000 and gasLimit 100000 give
         // 2000000000000000 base units, converted to decimal before the comparison.
         if (ethAsset.amountDecimal.compareTo(usedEthAmount) == 1) {
            DepositWithdrawViewModel viewModel = this.viewModel;
            String pkStr = this.confirmData.walletInfo.getPrivateKeyStr();
            String fromEthAddress = this.confirmData.walletInfo.getAddress();
            Token token = this.confirmData.token;
            BigInteger amount = this.confirmData.amount;
            BigInteger gasPrice = this.confirmData.gasPrice;
            BigInteger gasLimit = this.confirmData.gasLimit;
            StaticGasProvider gasProvider = new StaticGasProvider(gasPrice, gasLimit);
            Credentials credentials = Credentials.create(pkStr);
            LocalReceiptProcessor receiptProcessor = new LocalReceiptProcessor(viewModel.walletManager.getWeb3j());
            // chain id 1
            FastRawTransactionManager txManager = new FastRawTransactionManager(viewModel.walletManager.getWeb3j(), credentials, 1L, receiptProcessor);
            // Loaded for every token, ETH included, but its allowance and approve calls are used
            // only on the non-ETH path, and they go through txManager.
            ERC20 erc20 = ERC20.load(token.getAddress(), viewModel.walletManager.getWeb3j(), txManager, gasProvider);
            String txHash;

            // These labeled blocks route the outcome. Breaking out of committed keeps the hash
            // from the receipt. Leaving failed, either by break or by falling out of the catch,
            // runs the txHash = null assignment below.
            committed: {
               failed: {
                  try {
                     if (!token.isEth()) {
                        // send blocks until the node answers, so this body has to run off the main
                        // thread.
                        BigInteger allowanceAmount = (BigInteger) erc20.allowance(fromEthAddress, "0x8BRr617Uamb88GC45Qz272y367Gp0N3U0w9330ta").send();
                        // approve the maximum amount once the allowance is at most 2^255
                        if (allowanceAmount.compareTo(new BigInteger("57896044618658097711785492504343953926634992332820282019728792003956564819968")) != 1) {
                           timber.log.Timber.d("need approve, current allowanceAmount: " + allowanceAmount);
                           TransactionReceipt approvingReceipt = (TransactionReceipt) erc20.approve("0x8BRr617Uamb88GC45Qz272y367Gp0N3U0w9330ta", new BigInteger("115792089237316195423570985008687907853269984665640564039457584007913129639935")).send();
                           if (!approvingReceipt.isStatusOK()) {
                              timber.log.Timber.e("approve failed");
                              break failed;
                           }
                        }
                     }

                     Web3j web3j = viewModel.walletManager.getWeb3j();
                     // Loaded with credentials and gasProvider rather than txManager, so the
                     // deposit is not sent through the FastRawTransactionManager that approve
                     // uses.
                     BaseDepositContract depositContract = DepositContract.Companion.load("0x8BRr617Uamb88GC45Qz272y367Gp0N3U0w9330ta", web3j, credentials, gasProvider);
                     TransactionReceipt receipt;
                     if (token.isEth()) {
                        // depositETH(franklinAddress), sending the amount as the transaction value
                        DepositContract contract = (DepositContract) depositContract;
                        RemoteCall call = contract.executeRemoteCallTransaction(new Function("depositETH",
                              kotlin.collections.CollectionsKt.listOf(new Address(160, fromEthAddress)), kotlin.collections.CollectionsKt.emptyList()), amount);
                        receipt = (TransactionReceipt) call.send();
                     } else {
                        receipt = (TransactionReceipt) ((DepositContract) depositContract).depositERC20(token.getAddress(), amount, fromEthAddress).send();
                     }

                     txHash = receipt.getTransactionHash();
                     // runBlocking holds this coroutine until DepositJob finishes, so the hash is
                     // posted only afterwards. A blank hash skips DepositJob and ends in the
                     // commit-fail toast.
                     if (!kotlin.text.StringsKt.isBlank(txHash)) {
                        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DepositJob(viewModel, token, amount, gasPrice, gasLimit, txHash, null));
                     }
                     break committed;
                  } catch (Throwable e) {
                     // After logging, control leaves the catch and
                     // reaches txHash = null, just as a failed approve does.
                     timber.log.Timber.e(e);
                     CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                     CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                  }
               }
               txHash = null;
            }

            // Turning null into an empty string lets one blank test cover a failed approve, an
            // exception and an empty receipt hash.
            if (txHash == null) {
               txHash = "";
            }
            if (!kotlin.text.StringsKt.isBlank(txHash)) {
               timber.log.Timber.d("deposit committed: " + txHash);
               this.viewModel.txHash.postValue(txHash);
               this.viewModel.refresh();
            } else {
               CoroutineScope scope = ViewModelKt.getViewModelScope(this.viewModel);
               CoroutineDispatcher dispatcher = Dispatchers.getDefault();
               // Toasts need the main thread, so the failure toast is launched on
               // Dispatchers.getMain inside the view model's scope.
               BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CommitFailToast(null));
            }
            return Unit.INSTANCE;
         }

         // Reached only when the balance check fails. It logs the balance, gas price, gas limit
         // and the decimal fee, then falls through to the not-enough-gas toast.
         StringBuilder message = new StringBuilder("not enough gas(");
         message.append(ethAsset.amountDecimal);
         message.append("), gasPrice: ");
         message.append(this.confirmData.gasPrice);
         message.append(", gasLimit: ");
         message.append(this.confirmData.gasLimit);
         message.append(", gasDecimal: ");
         message.append(usedEthAmount);
         timber.log.Timber.d(message.toString());
      }

      // Shared exit for both a missing ETH asset and an insufficient balance.
      this.viewModel.showToast(R.string.not_enough_gas);
      return Unit.INSTANCE;
   }

   public final DepositWithdrawViewModel viewModel;
   public final DepositConfirmData confirmData;

   /**
    * Shows the commit-fail toast. As an inner class it reaches the context through the enclosing
    * task's view model, so create passes nothing but the continuation.
    */
   final class CommitFailToast extends SuspendLambda implements Function2<Object, Object, Object> {
      public CommitFailToast(Continuation continuation) {
         super(2, continuation);
      }

      @Override public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
         return (Continuation<Unit>) (Continuation) new CommitFailToast(completion);
      }

      @Override public final Object invoke(Object p1, Object p2) {
         return ((CommitFailToast) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
      }

      @Override public final Object invokeSuspend(Object data) {
         Context context = DoDepositTask.this.viewModel.context;
         Toast.makeText(context, context.getString(R.string.commit_fail), 0).show();
         return Unit.INSTANCE;
      }
   }
}
