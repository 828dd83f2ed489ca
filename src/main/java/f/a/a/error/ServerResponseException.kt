package f.a.a.error

import org.meltanor.wallet.network.NetworkError

/**
 * A response that failed or came without data; networkError carries the server's code.
 */
class ServerResponseException(val networkError: NetworkError? = null) : Exception()
