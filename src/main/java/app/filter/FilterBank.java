/*
 * Holds two moving-average filters, one per axis, and keeps each axis's latest smoothed result.
 * reset must run before filterX or filterY because it creates the filters; calling it again
 * discards their history.
 */
package app.filter;

public class FilterBank {

    public float[] sums;
    public float[] smoothedX;
    public float[] smoothedY;
    public MovingAverageFilter filter;
    public MovingAverageFilter filterY;

    public FilterBank() {
        sums = new float[3];
        smoothedX = new float[1];
        smoothedY = new float[1];
    }

    public void reset() {
        MovingAverageFilter movingAverageFilter = new MovingAverageFilter();
        filter = movingAverageFilter;
        movingAverageFilter.startNanos = 0;
        movingAverageFilter.lastNanos = 0;
        movingAverageFilter.count = 0;
        if (movingAverageFilter.window != null) {
            movingAverageFilter.window.clear();
        }
        filterY = new MovingAverageFilter();
    }

    /**
     * X and Y each have their own filter, so their samples keep separate averaging windows.
     */
    public void filterX(float[] samples) {
        smoothedX = samples;
        smoothedX = filter.filter(samples);
    }

    /**
     * The filtered result is always a three-element array.
     */
    public void filterY(float[] samples) {
        smoothedY = samples;
        smoothedY = filterY.filter(samples);
    }
}
