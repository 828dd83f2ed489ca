package app.confirm.popup

/** The names the confirm screens use, joined to the declarations that hold them. */
typealias SelectPopupDismissListener = ResetDismissListener
typealias CustomPopupDismissListener = RemoveLiquidityDismissListener
typealias SuccessPopupDismissListener = AddLiquidityDismissListener
typealias BaseTransactionFragment = BaseConfirmFragment<*>

internal val BaseConfirmFragment<*>.actionHelper get() = appStateHelper
