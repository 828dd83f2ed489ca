/*
 * Adapts a Kotlin Function0 to Runnable; run invokes it and throws NullPointerException if it
 * returns null, discarding any other result.
 */
package app.service;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {

    public final Function0 callback;

    public CallbackRunnable(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(
                this.callback.invoke(),
                "invoke(...)"
        );
    }
}
