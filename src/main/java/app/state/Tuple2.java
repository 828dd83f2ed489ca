/*
 * Immutable pair with structural equality, used by the pair observers to carry two LiveData values
 * together.
 */
package app.state;

import app.text.TextHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class Tuple2<T1, T2> {
    public final T1 first;
    public final T2 second;

    public Tuple2(T1 t1, T2 t2) {
        this.first = t1;
        this.second = t2;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise the other object must be a Tuple2 whose
        // elements match these by null-safe equals; type arguments are not compared.
        if (this != other) {
            if (other instanceof Tuple2) {
                Tuple2 tuple2 = (Tuple2) other;
                if (Intrinsics.areEqual(this.first, tuple2.first) && Intrinsics.areEqual(this.second, tuple2.second)) {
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
        // Combines the hashes as 31 * hash(first) + hash(second), with null counting as 0. For
        // example, hashes 1 and 2 give 33.
        int hashCode = (t1 != null ? t1.hashCode() : 0) * 31;
        T2 t2 = this.second;
        if (t2 != null) {
            i = t2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The text starts with "Tuple2(v1=" and the first value, then ", v2=" before the second
        // value.
        return TextHelpers.appendObjectAndString(TextHelpers.stringToBuilder("Tuple2(v1=").append(this.first).append(", v2="), this.second, ")");
    }
}
