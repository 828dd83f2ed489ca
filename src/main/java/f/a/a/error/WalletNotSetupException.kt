/*
 * An unchecked exception; only its type identifies the case.
 */
package f.a.a.error

class WalletNotSetupException : RuntimeException()
