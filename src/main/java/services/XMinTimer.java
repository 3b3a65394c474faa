package services;

import android.os.SystemClock;

/**
 * Stopwatch for the rule timer: counts the whole minutes that have passed since start, up to stop.
 */
public class XMinTimer {
    private static final long MINUTE = 60 * 1000;

    private long startTime;
    private long stopTime;
    private boolean running;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        running = true;
    }

    public void stop() {
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    /**
     * Whole minutes elapsed, counted from the continuous seconds since start: 0 during the first
     * minute, 1 from 60 seconds on, and so on.
     */
    public int getElapsedTimeWithContinuousSecs() {
        long end = running ? SystemClock.elapsedRealtime() : stopTime;
        return (int) ((end - startTime) / MINUTE);
    }
}
