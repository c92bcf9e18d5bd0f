package app.filter;

import java.util.ArrayDeque;
import java.util.Arrays;

public class MovingAverageFilter extends RateFilter {

    public ArrayDeque<float[]> window;
    public float[] averaged;

    public MovingAverageFilter() {
        super(defaultRate);
        window = new ArrayDeque<>();
    }

    public float[] filter(float[] samples) {
        if (startNanos == 0) {
            startNanos = System.nanoTime();
        }
        lastNanos = System.nanoTime();
        // Window length is calls per second times rate. For example, 50 earlier calls over 5 s at
        // 0.18 gives ceil(1.8) = 2. On the first call the elapsed time is 0, so 0/0 is NaN, which
        // casts to 0; the window still keeps the newest sample, so the first result is that sample.
        int newSize = Math.max(1, (int) Math.ceil(count++ / ((lastNanos - startNanos) / 1.0E9f) * rate));
        // Copied so later changes to the caller's array leave the history intact.
        window.addLast(Arrays.copyOf(samples, samples.length));
        while (window.size() > newSize) {
            window.removeFirst();
        }
        ArrayDeque<float[]> hist = window;
        // Only three channels are averaged; samples longer than three throw.
        float[] avgf = new float[3];
        for (float[] v : hist) {
            for (int i = 0; i < v.length; i++) {
                avgf[i] += v[i];
            }
        }
        for (int j = 0; j < avgf.length; j++) {
            if (hist.size() == 0) {//for some case, size equal 0
                continue;
            }
            avgf[j] = avgf[j] / hist.size();
        }
        averaged = avgf;
        return averaged;
    }

}
