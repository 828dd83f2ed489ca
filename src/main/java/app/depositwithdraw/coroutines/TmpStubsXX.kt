package app.depositwithdraw.coroutines
class DepositWithdrawFragment : androidx.fragment.app.Fragment()
