package app.feed.options;

import r0.b0.b.l;
import r0.b0.c.m;
import r0.v;

import z0.b.r.c;

/**
 * Sets the same five flags as FlowConfigurer's message variant, through one shared instance.
 */
public final class FeedOptions extends m implements l {

    public static final FeedOptions INSTANCE = new FeedOptions();

    @Override
    public final Object k(Object value) {
        c receiver = (c) value;
        r0.b0.c.l.e(
                receiver,
                "$receiver"
        );
        receiver.c = true;
        receiver.b = true;
        receiver.g = true;
        receiver.j = true;
        receiver.a = true;
        return v.a;
    }

    public FeedOptions() {
        super(1);
    }
}
