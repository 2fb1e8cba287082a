package com.bravazo.sharedlibrary;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A repeating tick (DispatchRunnable3's default kind): while running, each tick asks nextDelay for
 * the time to the next one (null ends the repeat) and reposts itself through postDelayed
 * (runnable, delay in ms).
 */
public final class LifecycleMetric {
    public volatile boolean running;
    public final Function0<Long> nextDelay;
    public final Function2<Runnable, Long, Object> postDelayed;

    public LifecycleMetric(Function0<Long> nextDelay, Function2<Runnable, Long, Object> postDelayed) {
        this.nextDelay = nextDelay;
        this.postDelayed = postDelayed;
    }
}
