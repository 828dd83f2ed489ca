package app.service

import org.meltanor.wallet.app.data.Token

/** Replaces the content of the service's token store with [tokens]. */
suspend fun UpdaterService.updateTokens(tokens: List<Token>) {
  // The previous content is replaced, not merged, so an empty list empties the store.
  tokenRepository.tokenStore.updateData { tokens }
}
