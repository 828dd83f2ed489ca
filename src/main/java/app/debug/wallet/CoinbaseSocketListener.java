/*
 * Listens to a web socket feed of CoinbaseWSItem values and sends one serialized CoinbaseReq as
 * soon as the socket opens. After that every callback only logs. Incoming text is written at debug
 * level, and closing, closed and failure events are written at error level, so nothing is parsed
 * here. The constructor hands the id and endpoint straight to FeedListener.
 */
package app.debug.wallet;

import okhttp3.Response;
import okhttp3.WebSocket;

import app.feed.FeedListener;

import org.meltanor.wallet.test.CoinbaseReq;
import org.meltanor.wallet.test.CoinbaseWSItem;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import timber.log.Timber;

public final class CoinbaseSocketListener extends FeedListener<CoinbaseWSItem> {

    public CoinbaseSocketListener(String vId, String vEndpoint) {
        super(vId, vEndpoint);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Builds the request with the default values of both fields.
        CoinbaseReq req = new CoinbaseReq();
        Timber.d("req: " + req);
        Json json = messages;
        // The serializer is looked up by the runtime type of CoinbaseReq in the inherited Json
        // instance's own serializers module. It then turns the request into a JSON string.
        String payload = json.encodeToString(
                SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(CoinbaseReq.class)),
                req
        );
        Timber.d("ws onOpen send: " + payload);
        // This runs from onOpen, so the request goes out each time this listener sees a socket
        // open.
        webSocket.send(payload);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Timber.d("ws onMessage: " + text);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Timber.e("ws closing code: " + code + ", reason: " + reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Timber.e("ws onClosed code: " + code + ", reason: " + reason);
    }

    @Override
    public void onFailure(
            WebSocket webSocket,
            Throwable t,
            Response response
    ) {
        Timber.e(t, "ws onFailure");
    }
}
