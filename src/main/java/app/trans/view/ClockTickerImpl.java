/*
 * Publishes the wall-clock time in milliseconds to a state flow on each tick() call, and
 * collectors observe it through getTicks().
 */
package app.trans.view;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ClockTickerImpl implements ClockTicker {
    /**
     * -1 stands for "no tick yet". A StateFlow skips a value equal to its current one, so two
     * ticks in the same millisecond reach collectors once.
     */
    public final MutableStateFlow<Long> lastTick = StateFlowKt.MutableStateFlow(-1L);
    /**
     * Same object as lastTick, typed as Flow.
     */
    public final Flow<Long> ticks = lastTick;

    @Override
    public void tick() {
        // tryEmit on a MutableStateFlow always succeeds, so tick never suspends or blocks.
        lastTick.tryEmit(System.currentTimeMillis());
    }

    @Override
    public Flow<Long> getTicks() {
        return ticks;
    }

}
