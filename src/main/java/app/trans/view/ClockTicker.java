package app.trans.view;

import z0.a.c2.b;

/**
 * Source of clock ticks. tick() advances it, and getTicks() exposes the values.
 */
public interface ClockTicker {
    void tick();
    b<Long> getTicks();
}
