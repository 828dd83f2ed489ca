/*
 * Wraps a boolean array and prints it as 1s and 0s, each followed by ", ", so {true, false} prints
 * as "1, 0, ".
 */
package app.login.crypto;

import r0.b0.c.l;

public final class BooleanBits {
    public final boolean[] bits;
    /**
     * Allocates size bits, all false.
     */
    public BooleanBits(int size) {
        this.bits = new boolean[size];
    }

    /**
     * Keeps the caller's array itself, so writes through either reference are seen by both.
     */
    public BooleanBits(boolean[] bits) {
        l.e(bits, "bits");
        this.bits = bits;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (boolean z : this.bits) {
            sb.append(z ? 1 : 0);
            sb.append(", ");
        }
        String result = sb.toString();
        l.d(result, "builder.toString()");
        return result;
    }
}
