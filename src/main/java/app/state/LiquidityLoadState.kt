package app.state

/**
 * The state of a screen's load: loading, the loaded data, or the error that stopped it.
 */
sealed class LiquidityLoadState<out T> {
    object LoadingState : LiquidityLoadState<Nothing>()

    data class SuccessState<T>(@JvmField val data: T) : LiquidityLoadState<T>()

    data class ErrorState(val e: Throwable) : LiquidityLoadState<Nothing>()
}
