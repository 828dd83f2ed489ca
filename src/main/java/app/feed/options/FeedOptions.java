/*
 * Singleton JsonBuilder configurer that enables the same five options as FlowConfigurer's message
 * variant, in one lambda with no index switch.
 */
package app.feed.options;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

public final class FeedOptions extends Lambda implements Function1 {

    public static final FeedOptions INSTANCE = new FeedOptions();

    @Override
    public final Object invoke(Object value) {
        JsonBuilder receiver = (JsonBuilder) value;
        Intrinsics.checkNotNullParameter(
                receiver,
                "$receiver"
        );
        // Decoding tolerates unknown keys, invalid values and NaN or Infinity, and encodeDefaults
        // writes properties equal to their defaults.
        receiver.setLenient(true);
        receiver.setIgnoreUnknownKeys(true);
        receiver.setCoerceInputValues(true);
        receiver.setAllowSpecialFloatingPointValues(true);
        receiver.setEncodeDefaults(true);
        return Unit.INSTANCE;
    }

    public FeedOptions() {
        super(1);
    }
}
