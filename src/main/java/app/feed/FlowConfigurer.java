/*
 * Configures a kotlinx JsonBuilder for FeedListener's two codecs, choosing the option set by the
 * index given at construction; both singletons are built once in the static block.
 */
package app.feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

public final class FlowConfigurer extends Lambda implements Function1 {

    public static final FlowConfigurer EVENT_CONFIG;
    public static final FlowConfigurer MESSAGE_CONFIG;
    /**
     * 0 selects the event options and 1 the message options; any other value makes invoke throw.
     */
    public final int index;

    static {
        MESSAGE_CONFIG = new FlowConfigurer(1);
        EVENT_CONFIG = new FlowConfigurer(0);
    }

    @Override
    public final Object invoke(Object value) {
        // Both variants enable the same options; only the message variant also sets the first flag.
        switch (index) {
            case 0: {
                JsonBuilder receiver = (JsonBuilder) value;
                Intrinsics.checkNotNullParameter(
                        receiver,
                        "$receiver"
                );
                // Lenient parsing, ignoring unknown keys, coercing invalid values to defaults and
                // allowing NaN or Infinity let loosely formed input decode instead of failing.
                receiver.setLenient(true);
                receiver.setIgnoreUnknownKeys(true);
                receiver.setCoerceInputValues(true);
                receiver.setAllowSpecialFloatingPointValues(true);
                return Unit.INSTANCE;
            }
            case 1: {
                JsonBuilder receiver2 = (JsonBuilder) value;
                Intrinsics.checkNotNullParameter(
                        receiver2,
                        "$receiver"
                );
                // encodeDefaults makes encoding write properties even when they hold their default
                // value.
                receiver2.setEncodeDefaults(true);
                receiver2.setLenient(true);
                receiver2.setIgnoreUnknownKeys(true);
                receiver2.setCoerceInputValues(true);
                receiver2.setAllowSpecialFloatingPointValues(true);
                return Unit.INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }

    public FlowConfigurer(int n) {
        // Arity 1 matches Function1, and invoke returns Unit, as a Kotlin builder lambda must.
        super(1);
        index = n;
    }
}
