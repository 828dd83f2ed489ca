package app.feed;

import k1.m0;

import r0.b0.c.l;

/**
 * Web socket listener base that carries a topic, an id and two values built from different
 * configurers.
 */
public abstract class FeedListener<DATA> extends m0 {

    public final z0.b.r.a messages;
    public final z0.b.r.a events;
    public final String topic;
    public final String feedId;

    public FeedListener(
            String topic,
            String id
    ) {
        super();
        // Both arguments are checked before any field is assigned.
        l.e(
                topic,
                "topic"
        );
        l.e(
                id,
                "id"
        );
        this.topic = topic;
        feedId = id;
        // Messages use MESSAGE_CONFIG, which sets one flag more than EVENT_CONFIG used below.
        messages = r0.a.a.a.w0.m.n1.c.l(
                null,
                FlowConfigurer.MESSAGE_CONFIG,
                1
        );
        events = r0.a.a.a.w0.m.n1.c.l(
                null,
                FlowConfigurer.EVENT_CONFIG,
                1
        );
    }
}
