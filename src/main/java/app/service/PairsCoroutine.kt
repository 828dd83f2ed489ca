package app.service

import org.meltanor.wallet.app.data.TokenPair

// Replaces the stored pairs with the new list.
internal suspend fun PairsUpdater.pairsCoroutine(newPairs: List<TokenPair>) {
    // Earlier pairs are dropped, not merged; an empty list clears them.
    service.getStore().getPairState().updateData { newPairs }
}
