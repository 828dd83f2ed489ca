package app.depositwithdraw.coroutines;

import org.meltanor.wallet.wallet.data.WalletInfo;

/**
 * What the deposit/withdraw confirm popup shows, for either direction.
 */
public abstract class ConfirmData {
   public abstract WalletInfo getWalletInfo();

   public abstract String getDirectionDesc();

   public abstract String getAmountDesc();

   public abstract String getFeeTypeDesc();

   public abstract String getFeeDesc();
}
