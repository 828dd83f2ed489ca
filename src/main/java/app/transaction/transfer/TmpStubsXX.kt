package app.transaction.transfer
import account.receive.WalletService
class TransferL1Fragment : androidx.fragment.app.Fragment()
class TransferL2Fragment : androidx.fragment.app.Fragment() { lateinit var walletManager: WalletService }
