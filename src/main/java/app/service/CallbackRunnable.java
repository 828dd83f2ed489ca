package app.service;

public final class CallbackRunnable implements Runnable {

    public final r0.b0.b.a callback;

    public CallbackRunnable(r0.b0.b.a callback) {
        this.callback = callback;
    }

    /**
     * Adapts the callback to Runnable; the value it returns is discarded.
     */
    @Override
    public final void run() {
        r0.b0.c.l.d(
                this.callback.e(),
                "invoke(...)"
        );
    }
}
