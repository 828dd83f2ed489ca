/*
 * Function object whose invoke builds a fresh default OkHttpClient on every call;
 * OkHttpFeedFactory wraps DEFAULT in a lazy, so each factory builds only one.
 */
package app.feed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

public final class ClientProvider extends Lambda implements Function0 {

    public static final ClientProvider DEFAULT = new ClientProvider();

    @Override
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }

    public ClientProvider() {
        super(0);
    }
}
