package app.feed;

import e1.f.a.n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import k1.a0;
import k1.b0;
import k1.c0;
import k1.d0;
import k1.l0;
import k1.s;

import r0.b0.c.l;
import r0.f_2;
import r0.x.g;

/**
 * Every socket goes to the same fixed feed URL; the listener's topic and id play no part in the
 * request.
 */
public final class OkHttpFeedFactory implements FeedFactory {

    /**
     * The base client comes from ClientProvider.DEFAULT through clientLazy, and each socket then
     * derives its own copy.
     */
    public final f_2 clientLazy = n.h2(ClientProvider.DEFAULT);

    @Override
    public <DATA> l0 openSocket(
            FeedListener<DATA> listener
    ) {
        l.e(
                listener,
                "listener"
        );
        d0.a builder = new d0.a();
        builder.g(
                System.getProperty("meltanor.stubs") != null ? System.getProperty("meltanor.stubs") + "/ws" : "wss://ws-feed.pro.coinbase.com"
        );
        d0 request = builder.a();
        a0 client = (a0) clientLazy.getValue();
        Objects.requireNonNull(
                client
        );
        l.f(
                request,
                "request"
        );
        l.f(
                listener,
                "listener"
        );
        // The socket object is created before the call so its key can go into the upgrade headers
        // below.
        k1.n0.m.a webSocket = new k1.n0.m.a(
                k1.n0.e.c.h,
                request,
                listener,
                new Random(),
                client.w0
        );
        // Copy the shared client so the web socket gets its own event listener and protocols.
        a0 source = client;
        l.f(
                source,
                "client"
                          );
        l.f(
                source,
                "okHttpClient"
                          );
        // Every builder field is copied from source by hand; a field left out would fall back to
        // the builder default in the derived client.
        a0.a builder2 = new a0.a();
        builder2.a = source.W;
        builder2.b = source.X;
        g.b(
                builder2.c_3,
                source.Y
           );
        g.b(
                builder2.d_3,
                source.Z
           );
        builder2.e = source.a0_2;
        builder2.f = source.b0_2;
        builder2.g_2 = source.c0;
        builder2.h = source.d0;
        builder2.i = source.e0;
        builder2.j = source.f0;
        builder2.k = source.g0;
        builder2.l_2 = source.h0;
        builder2.m = source.i0;
        builder2.n = source.j0;
        builder2.o_2 = source.k0;
        builder2.p = source.l0;
        builder2.q = source.m0;
        builder2.r_2 = source.n0;
        builder2.s_2 = source.o0;
        builder2.t = source.p0;
        builder2.u = source.q0;
        builder2.v = source.r0_3;
        builder2.w = source.s0;
        builder2.x = source.t0;
        builder2.y = source.u0;
        builder2.z = source.v0;
        builder2.A = source.w0;
        s eventListener = s.a;
        l.f(
                eventListener,
                "eventListener"
           );
        byte[] emptyBytes = k1.n0.c.a_4;
        l.f(
                eventListener,
                "$this$asFactory"
                          );
        // Replaces the copied event listener factory with one wrapping s.a, so the derived client
        // does not use the shared client's listener.
        builder2.e = new k1.n0.a(
                eventListener
        );
        List<b0> protocols = k1.n0.m.a.x;
        l.f(
                protocols,
                "protocols"
                          );
        // Protocols are checked on a mutable copy; the checks run in order and the first failure
        // throws IllegalArgumentException.
        List protocolsCopy = g.b0(
                protocols
                                    );
        b0 h2PriorKnowledge = b0.H2_PRIOR_KNOWLEDGE;
        List protocolList = (List)protocolsCopy;
        String message;
        // n is 1 when the list holds H2_PRIOR_KNOWLEDGE or HTTP_1_1, otherwise 0 and the call
        // fails.
        int n = (!protocolList.contains(
                h2PriorKnowledge
                                      ) && !protocolList.contains(
                b0.HTTP_1_1
                          ) ? 0 : 1);
        if (n == 0) {
            message = ("protocols must contain h2_prior_knowledge or http/1.1: " + protocolList).toString();
            throw new IllegalArgumentException(
                    message
            );
        }
        // H2_PRIOR_KNOWLEDGE must be the only entry: [H2_PRIOR_KNOWLEDGE, HTTP_1_1] fails, while
        // [H2_PRIOR_KNOWLEDGE] passes.
        int n2 = ((protocolList.contains(
                h2PriorKnowledge
                                       ) && protocolList.size() > 1) ? 0 : 1);
        if (n2 == 0) {
            message = ("protocols containing h2_prior_knowledge cannot use other protocols: " + protocolList).toString();
            throw new IllegalArgumentException(
                    message
            );
        }
        if (protocolList.contains(
                b0.HTTP_1_0
                                )) {
            message = ("protocols must not contain http/1.0: " + protocolList).toString();
            throw new IllegalArgumentException(
                    message
            );
        }
        if (protocolList.contains(
                null
                                )) {
            message = "protocols must not contain null".toString();
            throw new IllegalArgumentException(
                    message
            );
        }
        ((ArrayList)protocolsCopy).remove(
                b0.SPDY_3
                               );
        // SPDY_3 is removed without an error before the list is frozen, unlike HTTP_1_0, which is
        // rejected.
        List unmodifiableList = Collections.unmodifiableList(
                protocolsCopy
                                                            );
        l.b(
                unmodifiableList,
                "Collections.unmodifiableList(protocolsCopy)"
                          );
        // The frozen list overrides the protocols copied from source.
        builder2.s_2 = unmodifiableList;
        a0 client2 = new a0(
                builder2
                                   );
        // Headers are added to the socket's own request, so the upgrade request keeps the URL set
        // above.
        d0 request2 = webSocket.t;
        d0.a builder3 = new d0.a(
                request2
                                );
        builder3.b(
                "Upgrade",
                "websocket"
             );
        builder3.b(
                "Connection",
                "Upgrade"
             );
        builder3.b(
                "Sec-WebSocket-Key",
                webSocket.a_4
             );
        // Version 13 is the one the WebSocket standard defines for the handshake.
        builder3.b(
                "Sec-WebSocket-Version",
                "13"
             );
        d0 upgradeRequest = builder3.a();
        l.f(
                client2,
                "client"
           );
        l.f(
                upgradeRequest,
                "originalRequest"
           );
        c0 call = new c0(
                client2,
                upgradeRequest,
                true,
                null
                                    );
        call.W = new k1.n0.f.n(
                client2,
                call
                      );
        // Order matters: the call is attached to the socket before t starts it with k1.n0.m.b as
        // the callback.
        webSocket.b = call;
        call.t(
                new k1.n0.m.b(
                        webSocket,
                        upgradeRequest
                )
             );
        return (l0)webSocket;
    }
}
