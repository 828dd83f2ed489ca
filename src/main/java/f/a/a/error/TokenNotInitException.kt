/*
 * An unchecked exception with no message and no cause.
 */
package f.a.a.error

class TokenNotInitException : RuntimeException()
