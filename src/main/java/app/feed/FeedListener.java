/*
 * Abstract WebSocket listener that carries a topic, a feed id and two Json codecs, and leaves all
 * socket callbacks to subclasses.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.WebSocketListener;

public abstract class FeedListener<DATA> extends WebSocketListener {

    public final Json messages;
    public final Json events;
    public final String topic;
    public final String feedId;

    public FeedListener(
            String topic,
            String id
    ) {
        super();
        // A null topic or id throws before any field is set.
        Intrinsics.checkNotNullParameter(
                topic,
                "topic"
        );
        Intrinsics.checkNotNullParameter(
                id,
                "id"
        );
        this.topic = topic;
        feedId = id;
        // messages uses MESSAGE_CONFIG, which also encodes default values, while events uses
        // EVENT_CONFIG; both start from Json.Default.
        messages = JsonKt.Json(
                Json.Default,
                FlowConfigurer.MESSAGE_CONFIG
        );
        events = JsonKt.Json(
                Json.Default,
                FlowConfigurer.EVENT_CONFIG
        );
    }
}
