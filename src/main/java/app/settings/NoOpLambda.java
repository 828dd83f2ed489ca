/*
 * Shared singleton zero-argument function object whose e() does nothing except return r0.v.a.
 */
package app.settings;

public final class NoOpLambda extends r0.b0.c.m implements r0.b0.b.a {
    public static final NoOpLambda INSTANCE = new NoOpLambda();

    public NoOpLambda() {
        super(0);
    }

    @Override
    public Object e() {
        return r0.v.a;
    }
}
