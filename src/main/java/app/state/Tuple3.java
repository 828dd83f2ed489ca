/*
 * Immutable triple with structural equality, used by the triple observers to carry three LiveData
 * values together.
 */
package app.state;

import app.text.TextHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple3<T1, T2, T3> {
    public final T1 first;
    public final T2 second;
    public final T3 third;

    public Tuple3(T1 t1, T2 t2, T3 t3) {
        this.first = t1;
        this.second = t2;
        this.third = t3;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise the other object must be a Tuple3 whose three
        // elements each match by null-safe equals.
        if (this != other) {
            if (other instanceof Tuple3) {
                Tuple3 tuple3 = (Tuple3) other;
                if (Intrinsics.areEqual(this.first, tuple3.first) && Intrinsics.areEqual(this.second, tuple3.second) && Intrinsics.areEqual(this.third, tuple3.third)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        T1 t1 = this.first;
        int i = 0;
        // Combines the hashes as (31 * h1 + h2) * 31 + h3, with null counting as 0. For example,
        // hashes 1, 2 and 3 give 33 * 31 + 3 = 1026.
        int hashCode = (t1 != null ? t1.hashCode() : 0) * 31;
        T2 t2 = this.second;
        int hashCode2 = (hashCode + (t2 != null ? t2.hashCode() : 0)) * 31;
        T3 t3 = this.third;
        if (t3 != null) {
            i = t3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // The text starts with "Tuple3(v1=", with ", v2=" and ", v3=" placed before the later
        // values.
        return TextHelpers.appendObjectAndString(TextHelpers.stringToBuilder("Tuple3(v1=").append(this.first).append(", v2=").append(this.second).append(", v3="), this.third, ")");
    }
}
