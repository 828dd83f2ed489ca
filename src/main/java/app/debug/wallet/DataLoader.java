package app.debug.wallet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Java view of a suspending loader; implementations may return the suspension marker instead.
 */
public interface DataLoader {

    // Suspending call; the result is delivered through the continuation.
    Object load(String item, Continuation<? super Unit> continuation);
}
