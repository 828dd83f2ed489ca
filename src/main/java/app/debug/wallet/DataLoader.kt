package app.debug.wallet

/**
 * A suspending loader: adds a debug wallet by its private key.
 */
interface DataLoader {

    // Suspending call; the result is delivered through the continuation.
    suspend fun load(item: String)
}
