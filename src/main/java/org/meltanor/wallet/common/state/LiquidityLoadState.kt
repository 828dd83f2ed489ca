package org.meltanor.wallet.common.state

/**
 * State of a screen load: loading, loaded with data, or failed.
 */
sealed class LiquidityLoadState<out T> {
    object LoadingState : LiquidityLoadState<Nothing>()

    class SuccessState<out T>(@JvmField val data: T) : LiquidityLoadState<T>()

    class ErrorState(@JvmField val throwable: Throwable) : LiquidityLoadState<Nothing>()
}
