package app.state;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

public final class AddressValidator {
    public static final AddressValidator instance = new AddressValidator();

    /**
     * With checkChecksum, the address must equal its mixed-case checksum form exactly. Otherwise
     * only its shape is checked. A set 2 bit in defaultsMask turns the checksum check off.
     */
    public static boolean isValidAddress(AddressValidator addressValidator, String address, boolean checkChecksum, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            checkChecksum = false;
        }
        r0.b0.c.l.e(address, "address");
        if (checkChecksum) {
            String prependHexPrefix = Numeric.prependHexPrefix(address);
            String cleanHexPrefix = Numeric.cleanHexPrefix(address);
            r0.b0.c.l.d(cleanHexPrefix, "Numeric.cleanHexPrefix(address)");
            // The hash is taken over the lowercased hex without the 0x prefix.
            String lowerCase = cleanHexPrefix.toLowerCase();
            r0.b0.c.l.d(lowerCase, "(this as java.lang.String).toLowerCase()");
            StringBuilder sb = new StringBuilder();
            String sha3String = Hash.sha3String(lowerCase);
            r0.b0.c.l.d(sha3String, "Hash.sha3String(cleanAddress)");
            String substring = sha3String.substring(2);
            r0.b0.c.l.d(substring, "(this as java.lang.String).substring(startIndex)");
            char[] charArray = substring.toCharArray();
            r0.b0.c.l.d(charArray, "(this as java.lang.String).toCharArray()");
            String lowerCase2 = lowerCase.toLowerCase();
            r0.b0.c.l.d(lowerCase2, "(this as java.lang.String).toLowerCase()");
            char[] charArray2 = lowerCase2.toCharArray();
            r0.b0.c.l.d(charArray2, "(this as java.lang.String).toCharArray()");
            int length = charArray2.length;
            for (int index = 0; index < length; index++) {
                char c = charArray2[index];
                // A hash nibble above 7 uppercases the address character at the same position,
                // e.g. 'a' (10) gives uppercase and '3' gives lowercase. Digits do not change.
                if ((Character.digit(charArray[index], 16) & 255) > 7) {
                    c = Character.toUpperCase(c);
                } else {
                    c = Character.toLowerCase(c);
                }
                sb.append(c);
            }
            String prependHexPrefix2 = Numeric.prependHexPrefix(sb.toString());
            r0.b0.c.l.d(prependHexPrefix2, "Numeric.prependHexPrefix(o.toString())");
            // Letter case must match exactly. A missing 0x on the input is tolerated because both
            // sides get the prefix.
            return r0.b0.c.l.a(prependHexPrefix, prependHexPrefix2);
        }
        // Requires 0x or 0X followed by exactly 40 letters or digits. matches() tests the whole
        // string.
        Pattern compile = Pattern.compile("0[xX][a-zA-Z0-9]{40}");
        r0.b0.c.l.d(compile, "Pattern.compile(pattern)");
        Matcher matcher = compile.matcher(address);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
