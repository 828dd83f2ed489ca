/*
 * Checks whether a string is an Ethereum-style address, either by its shape or by its mixed-case
 * checksum. Both public entry points route into the four-argument overload, which follows the
 * Kotlin default-argument convention: a bit in the mask replaces an omitted argument with its
 * default. Without checksum checking, the string must match a 0x-prefixed pattern of 40 hex
 * digits. With checksum checking, the hex body is lowercased, hashed with Keccak through web3j and
 * re-cased from the hash, and the input is valid only if it equals that re-cased form.
 */
package app.state;

import kotlin.jvm.internal.Intrinsics;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

public final class AddressValidator {
    /**
     * Shared instance that both short overloads pass as the first argument.
     */
    public static final AddressValidator instance = new AddressValidator();

    /**
     * Passes mask 2, so checkChecksum is forced to false and only the pattern test runs.
     */
    public static boolean isValidAddress(String address) {
        return isValidAddress(instance, address, false, 2);
    }

    /**
     * Passes mask 0, so the caller's checkChecksum value is kept.
     */
    public static boolean isValidAddress(String address, boolean checkChecksum) {
        return isValidAddress(instance, address, checkChecksum, 0);
    }

    public static boolean isValidAddress(AddressValidator addressValidator, String address, boolean checkChecksum, int defaultsMask) {
        // Bit 2 marks checkChecksum as omitted and resets it to its default, false.
        if ((defaultsMask & 2) != 0) {
            checkChecksum = false;
        }
        Intrinsics.checkNotNullParameter(address, "address");
        if (checkChecksum) {
            // Keeps the caller's string, with a 0x prefix ensured, for the final comparison
            // against the recomputed casing.
            String prependHexPrefix = Numeric.prependHexPrefix(address);
            String cleanHexPrefix = Numeric.cleanHexPrefix(address);
            Intrinsics.checkNotNullExpressionValue(cleanHexPrefix, "Numeric.cleanHexPrefix(address)");
            String lowerCase = cleanHexPrefix.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
            StringBuilder sb = new StringBuilder();
            // The hash is taken over the lowercase hex body as text and comes back as a
            // 0x-prefixed hex string, whose prefix substring(2) strips.
            String sha3String = Hash.sha3String(lowerCase);
            Intrinsics.checkNotNullExpressionValue(sha3String, "Hash.sha3String(cleanAddress)");
            String substring = sha3String.substring(2);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            char[] charArray = substring.toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "(this as java.lang.String).toCharArray()");
            String lowerCase2 = lowerCase.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase2, "(this as java.lang.String).toLowerCase()");
            char[] charArray2 = lowerCase2.toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray2, "(this as java.lang.String).toCharArray()");
            int length = charArray2.length;
            // Each body character is paired with the hash digit at the same position. A hash digit
            // from 8 to f uppercases it, and one from 0 to 7 lowercases it. Digits 0 to 9 in the
            // body are unchanged either way, so only letters carry the checksum. For example, body
            // "ab" with hash "9f..." gives "AB", and with hash "3f..." gives "aB".
            for (int index = 0; index < length; index++) {
                char c = charArray2[index];
                if ((Character.digit(charArray[index], 16) & 255) > 7) {
                    c = Character.toUpperCase(c);
                } else {
                    c = Character.toLowerCase(c);
                }
                sb.append(c);
            }
            String prependHexPrefix2 = Numeric.prependHexPrefix(sb.toString());
            Intrinsics.checkNotNullExpressionValue(prependHexPrefix2, "Numeric.prependHexPrefix(o.toString())");
            // The comparison is case-sensitive, so an all-lowercase input fails whenever any
            // letter should have been uppercased.
            return Intrinsics.areEqual(prependHexPrefix, prependHexPrefix2);
        }
        // Requires 0x or 0X followed by exactly 40 hex digits. matches() tests the whole string.
        Pattern compile = Pattern.compile("0[xX][a-fA-F0-9]{40}");
        Intrinsics.checkNotNullExpressionValue(compile, "Pattern.compile(pattern)");
        Matcher matcher = compile.matcher(address);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
