/*
 * Static helpers that join strings, numbers, class names and token symbols, either by Java
 * concatenation or by appending to a StringBuilder the caller passes in, plus a few wrappers that
 * pair a lookup with a Kotlin null check. The methods that take a builder change that builder, and
 * those that return a String return its whole content so far, not only the parts just appended.
 * The methods share no state, and appendSymbol only forwards to appendTokenSymbolWithChar.
 */
package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.king.zxing.ViewfinderView;

import androidx.fragment.app.Fragment;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.meltanor.wallet.app.data.Token;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Shared static helpers for building strings and a few short call sequences.
 */
public class TextHelpers {

    /**
     * The result includes any text the builder already held: a builder holding "Bad tag: " yields
     * "Bad tag: " followed by the parser position and the separator.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String separator) {
        builder.append(parser.getPositionDescription());
        builder.append(separator);
        return builder.toString();
    }

    public static String appendTokenSymbol(Token token, StringBuilder builder) {
        builder.append(token.getSymbol());
        return builder.toString();
    }

    public static StringBuilder charToBuilder(char ch) {
        StringBuilder builder = new StringBuilder();
        return builder.append(ch);
    }

    public static StringBuilder stringToBuilder(String value) {
        StringBuilder builder = new StringBuilder();
        return builder.append(value);
    }

    /**
     * Each call starts a new builder, so the result holds only these three parts: "row ", 7 and
     * "!" give "row 7!".
     */
    public static StringBuilder buildStringWithInt(String prefix, int value, String suffix) {
        StringBuilder builder = new StringBuilder();
        return builder.append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildStringWithTwoInts(String prefix, int first,
                                                       String middle, int second,
                                                       String suffix) {
        StringBuilder builder = new StringBuilder();
        return builder.append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder buildTwoStrings(String first, String second) {
        StringBuilder builder = new StringBuilder();
        return builder.append(first).append(second);
    }

    public static StringBuilder buildThreeStrings(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        return builder.append(first).append(second).append(third);
    }

    /**
     * The list is only checked for null, and Kotlin's Intrinsics throws a NullPointerException
     * carrying the message if it is null. The returned ArrayList is always new and empty and holds
     * none of the input's elements.
     */
    public static ArrayList createEmptyListChecked(List list, String message) {
        Intrinsics.checkNotNullExpressionValue(list, message);
        ArrayList list2 = new ArrayList();
        return list2;
    }

    /**
     * The string is looked up through context, but the toast is shown through toastContext, and
     * duration goes straight to Toast.makeText.
     */
    public static void showToastFromResource(Context context, int resId, Context toastContext, int duration) {
        Toast.makeText(toastContext, context.getString(resId), duration).show();
    }

    public static void appendWithChar(StringBuilder builder, String first, char ch, String second) {
        builder.append(first);
        builder.append(ch);
        builder.append(second);
    }

    // the name the pool rows call it by
    public static void appendSymbol(Token token, StringBuilder builder, char ch) {
        appendTokenSymbolWithChar(token, builder, ch);
    }

    public static void appendTokenSymbolWithChar(Token token, StringBuilder builder, char ch) {
        builder.append(token.getSymbol());
        builder.append(ch);
    }

    /**
     * Only the first two arguments are multiplied and the other two are added: 3, 4, 5 and 6 give
     * 12 + 5 + 6 = 23. Long arithmetic wraps silently on overflow.
     */
    public static long computeLongProduct(long a, long b, long c, long d) {
        return (a * b) + c + d;
    }

    /**
     * The Boolean from get is checked before it is unboxed, so a null fails as a
     * NullPointerException carrying message rather than an unlabeled one at unboxing.
     */
    public static boolean requireBooleanValue(Flags.BooleanFlagField map, int key, String message) {
        Boolean value = map.get(key);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }

    /**
     * The root is checked first, so a null root fails with rootMessage before findViewById runs.
     * An id that matches no view then fails with viewMessage instead of returning null.
     */
    public static View requireViewById(View root, String rootMessage, int id, String viewMessage) {
        Intrinsics.checkNotNullParameter(root, rootMessage);
        View view = root.findViewById(id);
        Intrinsics.checkNotNullExpressionValue(view, viewMessage);
        return view;
    }

    /**
     * The result is (start - end) * factor + base, so 10, 4, 0.5 and 1 give 6 * 0.5 + 1 = 4.
     */
    public static float lerpFloat(float start, float end, float factor, float base) {
        return ((start - end) * factor) + base;
    }

    public static float getDimensionOrDefault(ViewfinderView view, int unit, float value,
                                              TypedArray attrs, int index) {
        // applyDimension turns value in the given unit into pixels using the view's display
        // metrics; for example, 2 in dip units at density 3 gives 6.
        float defaultValue = TypedValue.applyDimension(unit, value, view.getResources().getDisplayMetrics());
        // getDimension returns the computed default only when the attribute at index is not set.
        return attrs.getDimension(index, defaultValue);
    }

    public static String appendClassName(Class cls, StringBuilder builder) {
        builder.append(cls.getName());
        return builder.toString();
    }

    public static String appendClassNameWithSuffix(Class cls, StringBuilder builder, String suffix) {
        builder.append(cls.getName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The same simple name is written on both sides of middle, so String.class with middle "-" and
     * an empty suffix adds "String-String".
     */
    public static String appendSimpleClassNames(Class cls, StringBuilder builder, String middle, String suffix) {
        builder.append(cls.getSimpleName());
        builder.append(middle);
        builder.append(cls.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Java concatenation writes a null operand as "null", so concatStringInt(null, 5) returns
     * "null5".
     */
    public static String concatStringInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatStringIntStringInt(String prefix, int first, String middle, int second) {
        return prefix + first + middle + second;
    }

    public static String concatFiveParts(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static String concatStringLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatStringUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatStringWithModel(String prefix, Fragment model, String suffix) {
        return prefix + model + suffix;
    }

    /**
     * An int sum that overflows wraps around: Integer.MAX_VALUE + 1 + 0 + 0 gives
     * Integer.MIN_VALUE.
     */
    public static int sumFourInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * A Class operand is written through its toString, as "class " or "interface " followed by the
     * full name; Uri, Fragment and Type operands likewise use their toString.
     */
    public static String concatStringClass(String prefix, Class cls) {
        return prefix + cls;
    }

    public static String concatStringClassSuffix(String prefix, Class cls, String suffix) {
        return prefix + cls + suffix;
    }

    public static String concatStringObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatTwoStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatStringType(String prefix, Type type) {
        return prefix + type;
    }

    /**
     * The int is appended in decimal form, so a builder holding "Count: " with 3 and " items"
     * returns "Count: 3 items".
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendObjectAndString(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

}
