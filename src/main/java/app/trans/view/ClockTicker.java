/*
 * Contract for a clock source: tick() records the current time and getTicks() streams the recorded
 * times.
 */
package app.trans.view;

import kotlinx.coroutines.flow.Flow;

public interface ClockTicker {
    void tick();
    Flow<Long> getTicks();
}
