/*
 * Holds the rate and timing counters a moving-average filter uses to size its window; the default
 * rate is 0.18.
 */
package app.filter;

public abstract class RateFilter extends FilterBase {

    public float rate;
    public int count;
    public long startNanos;
    public long lastNanos;
    public static float defaultRate;

    static {
        defaultRate = 0.18f;
    }

    /**
     * Casts itself to MovingAverageFilter, so constructing any other subclass throws
     * ClassCastException.
     */
    public RateFilter(float rate) {
        this.rate = rate;
        startNanos = 0;
        lastNanos = 0;
        count = 0;
        // Clear the sample history if it already exists
        MovingAverageFilter movingAverageFilter = (MovingAverageFilter) this;
        if (movingAverageFilter.window != null) {
            movingAverageFilter.window.clear();
        }
    }

}
