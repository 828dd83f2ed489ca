/*
 * An unchecked exception that carries only a message.
 */
package f.a.a.error

class MessageStateException(message: String) : RuntimeException(message)
