package app.trans.view;

import z0.a.c2.a0;
import z0.a.c2.b;
import z0.a.c2.u;

public final class ClockTickerImpl implements ClockTicker {
    public final u<Long> lastTick = a0.a(-1L);
    /**
     * Same object as lastTick, typed as b.
     */
    public final b<Long> ticks = lastTick;

    @Override
    public void tick() {
        // Each tick hands lastTick the current wall-clock time in milliseconds.
        lastTick.d(System.currentTimeMillis());
    }

    @Override
    public b<Long> getTicks() {
        return ticks;
    }

}
