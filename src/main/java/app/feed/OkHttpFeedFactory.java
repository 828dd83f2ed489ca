/*
 * Opens feed WebSockets through one OkHttpClient per factory, which ClientProvider creates on the
 * first openSocket call.
 */
package app.feed;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class OkHttpFeedFactory implements FeedFactory {

    public final Lazy clientLazy = LazyKt.lazy(ClientProvider.DEFAULT);

    @Override
    public <DATA> WebSocket openSocket(
            FeedListener<DATA> listener
    ) {
        Intrinsics.checkNotNullParameter(
                listener,
                "listener"
        );
        Request.Builder builder = new Request.Builder();
        // If the meltanor.stubs system property is set, the URL is its value with /ws appended;
        // otherwise it is the fixed wss feed address.
        builder.url(
                System.getProperty("meltanor.stubs") != null ? System.getProperty("meltanor.stubs") + "/ws" :
                "wss://ws-feed.pro.coinbase.com"
        );
        Request request = builder.build();
        OkHttpClient client = (OkHttpClient) clientLazy.getValue();
        Objects.requireNonNull(
                client
        );
        // newWebSocket connects asynchronously and reports open, message and failure events to
        // listener.
        return client.newWebSocket(request, listener);
    }
}
