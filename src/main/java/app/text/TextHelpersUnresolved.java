/*
 * Static helpers with no fields or shared state; each takes everything it needs as parameters.
 * They fall into int sums around a call to persistence.p, text built through
 * StringBuilder.append(Object) and so through each object's toString, list helpers that append and
 * then return a new object, and one-line chains of builder calls on q and d values.
 */
package app.text;

import androidx.recyclerview.widget.RecyclerView;

import d1.e.b.a2.n1_2;
import d1.e.b.a2.o;
import d1.e.b.a2.o1;
import f.b.b.f.e;
import f.b.e.a.d;
import r0.a.a.a.d0;
import r0.a.a.a.w0.e.q;
import r0.a.a.a.w0.m.e1_2;
import r0.a.a.a.w0.m.m1.i;
import r0.a.a.a.w0.m.m1.l;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Reflection;

/**
 * Helpers of TextHelpers that nothing calls and that name library classes no real API matches
 * with confidence (f.b.*, kotlin-reflect type-system and metadata internals, CameraX internals,
 * RecyclerView's package-private exceptionLabel()). Kept here, out of the build (sources.list).
 */
public class TextHelpersUnresolved {

    /**
     * Calls persistence.p with base + delta and offset, then adds extra: base 2, delta 3, extra 1
     * calls p(5, offset) and returns its result plus 1. The int sums wrap on overflow.
     */
    public static int computeOffsetSum(int base, int delta, e persistence,
                                       int offset, int extra) {
        int baseOffset = persistence.p(base + delta, offset);
        return baseOffset + extra;
    }

    /**
     * append(Object) writes String.valueOf(model), so a null model puts the text null between
     * prefix and suffix.
     */
    public static StringBuilder buildWithModelPart(String prefix, i model, String suffix) {
        StringBuilder builder = new StringBuilder();
        return builder.append(prefix).append(model).append(suffix);
    }

    public static StringBuilder buildWithLayerPart(String prefix, l layer, String suffix) {
        StringBuilder builder = new StringBuilder();
        return builder.append(prefix).append(layer).append(suffix);
    }

    public static q mergeWithFrom(q other, q self) {
        q.c builder = q.y(other);
        builder.p(self);
        return builder.o();
    }

    public static d chainThree(d first, d second, d third) {
        return first.n().a(second).a(third);
    }

    /**
     * Raw HashMap, so an earlier value under the same key is replaced.
     */
    public static void putDescriptorEntry(int id, String value, HashMap map, String key) {
        map.put(key, new f.b.f.b.e.d(id, value));
    }

    public static boolean isTokenValid(d0.a walletRequest) {
        return e1_2.g(walletRequest.n().f().b());
    }

    /**
     * Adds note to list first; the returned o is built only from type and status.
     */
    public static o addAndCreateEntry(List list, o note, o1.b type, o1.a status) {
        list.add(note);
        return new o(type, status);
    }

    public static n1_2 addToBothLists(List list, o note, ArrayList list2, n1_2 entry) {
        list.add(note);
        list2.add(entry);
        return new n1_2();
    }

    /**
     * Returns the builder's whole text, including anything it held before this call.
     */
    public static String appendAdapterPosition(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.A());
        return builder.toString();
    }

    /**
     * Same pattern with three addends: base 1, delta 2, offset 3 calls p(6, index) and adds extra
     * to the result.
     */
    public static int computeOffsetSumThree(int base, int delta, int offset, e persistence,
                                            int index, int extra) {
        int baseOffset = persistence.p(base + delta + offset, index);
        return baseOffset + extra;
    }

    public static String appendModelClassName(i model, StringBuilder builder) {
        builder.append(Reflection.getOrCreateKotlinClass(model.getClass()));
        return builder.toString();
    }

    public static String appendLayerClassName(l layer, StringBuilder builder) {
        builder.append(Reflection.getOrCreateKotlinClass(layer.getClass()));
        return builder.toString();
    }
}
