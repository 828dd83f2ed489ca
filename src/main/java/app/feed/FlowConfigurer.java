package app.feed;

import r0.b0.b.l;
import r0.b0.c.m;
import r0.v;

import z0.b.r.c;

/**
 * One class serves two configurations, picked by index: 0 is EVENT_CONFIG and 1 is MESSAGE_CONFIG.
 */
public final class FlowConfigurer extends m implements l {

    public static final FlowConfigurer EVENT_CONFIG;
    public static final FlowConfigurer MESSAGE_CONFIG;
    public final int index;

    static {
        // Both instances are created once at class load and shared by every FeedListener.
        MESSAGE_CONFIG = new FlowConfigurer(1);
        EVENT_CONFIG = new FlowConfigurer(0);
    }

    @Override
    public final Object k(Object value) {
        // Both variants enable the same options; only the message variant also sets the first flag.
        switch (index) {
            case 0: {
                c receiver = (c) value;
                r0.b0.c.l.e(
                        receiver,
                        "$receiver"
                );
                receiver.c = true;
                receiver.b = true;
                receiver.g = true;
                receiver.j = true;
                return v.a;
            }
            case 1: {
                c receiver2 = (c) value;
                r0.b0.c.l.e(
                        receiver2,
                        "$receiver"
                );
                receiver2.a = true;
                receiver2.c = true;
                receiver2.b = true;
                receiver2.g = true;
                receiver2.j = true;
                return v.a;
            }
            // Any other index throws; only 0 and 1 are constructed in this class.
            default: {
                throw null;
            }
        }
    }

    public FlowConfigurer(int n) {
        super(1);
        index = n;
    }
}
