/*
 * Tests AddressValidator: in checksum mode an address must match its mixed-case checksum form
 * exactly, while the default mode checks only for 0x followed by 40 hex digits.
 */
package app.state

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AddressValidatorTest {
    private val checksummed = "0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed"

    @Test
    fun checksumModeNeedsTheExactMixedCase() {
        assertTrue(AddressValidator.isValidAddress(checksummed, true))
        assertFalse(AddressValidator.isValidAddress(checksummed.lowercase(), true))
    }

    @Test
    fun defaultModeChecksOnlyTheShape() {
        assertTrue(AddressValidator.isValidAddress(checksummed.lowercase()))
        assertFalse(AddressValidator.isValidAddress("0x" + "g".repeat(40)))
        assertFalse(AddressValidator.isValidAddress(checksummed.removePrefix("0x")))
        // 41 hex digits is one too many.
        assertFalse(AddressValidator.isValidAddress(checksummed + "0"))
    }
}
