package app.liquidity.remove

class SuccessPromptCoroutine(private val owner: SuccessConfirmListener) {
    /**
     * Runs in the caller's coroutine and launches none of its own.
     */
    suspend fun invoke() {
        // Reload the view model
        with(AddLiquidityFragment) {
            owner.initializer.fragment.viewModel.reload()
        }
    }
}
