package app.feed;

import k1.a0;

import r0.b0.c.m;

public final class ClientProvider extends m implements r0.b0.b.a {

    public static final ClientProvider DEFAULT = new ClientProvider();

    /**
     * Builds a new client with builder defaults on every call; any sharing is done by the caller.
     */
    @Override
    public final Object e() {
        a0.a builder = new a0.a();
        return new a0(
                builder
        );
    }

    public ClientProvider() {
        super(0);
    }
}
