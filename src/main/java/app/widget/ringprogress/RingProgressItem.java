package app.widget.ringprogress;

import android.graphics.RectF;

/**
 * One ring of a RingProgress: its progress in percent, a value text and a name, the colours the
 * arc runs from and to, and the square the ring is drawn in (set by RingProgress.updateRings()).
 */
public class RingProgressItem {
    public int progress;
    public String value;
    public String name;
    public int startColor;
    public int endColor;
    public RectF bounds = new RectF();

    public RingProgressItem(int progress, String value, String name, int startColor, int endColor) {
        this.progress = progress;
        this.value = value;
        this.name = name;
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
