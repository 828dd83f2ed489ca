/*
 * Formats a double as text with a bounded number of fraction digits, using a DecimalFormat pattern
 * built on each call.
 */
package app.state;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import java.text.DecimalFormat;
import java.util.Iterator;

public final class DecimalFormatter {
    public static final DecimalFormatter instance = new DecimalFormatter();

    // Formats with up to the given number of fraction digits.
    public final String formatDecimal(double number, int maxFractionDigits) {
        // Builds "0." followed by one # per allowed fraction digit, so 3 yields "0.###". With that
        // pattern, 1.23456 prints as 1.235 under DecimalFormat's default half-even rounding, and
        // 2.0 prints as 2 because # digits are optional. A count below 1 gives an empty range and
        // leaves the pattern as "0.".
        StringBuilder sb = new StringBuilder("0.");
        Iterator it = new IntRange(1, maxFractionDigits).iterator();
        while (it.hasNext()) {
            ((IntIterator) it).nextInt();
            sb.append("#");
        }
        // Symbols such as the decimal separator come from the default locale.
        String format = new DecimalFormat(sb.toString()).format(number);
        Intrinsics.checkNotNullExpressionValue(format, "format.format(number)");
        return format;
    }
}
