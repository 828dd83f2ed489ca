/*
 * Reloads the add-liquidity view model through the fragment held by the owning reset action.
 */
package app.liquidity.remove

class SuccessPromptCoroutine(private val owner: ResetInputAction) {
    suspend fun invoke() {
        // Reload the view model
        with(AddLiquidityFragment) {
            owner.fragment.viewModel.reload()

        }
    }
}
