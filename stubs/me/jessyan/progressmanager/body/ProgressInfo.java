package me.jessyan.progressmanager.body;

/**
 * Stand-in for ProgressManager's {@code me.jessyan.progressmanager.body.ProgressInfo}: the state
 * of one transfer at one report.
 */
public class ProgressInfo {
    public final long id;
    /** Bytes read so far. */
    public long currentBytes;
    /** The body's length, or -1 when the server gives none. */
    public long contentLength;
    /** Milliseconds since the previous report. */
    public long intervalTime;
    /** Bytes read since the previous report. */
    public long eachBytes;
    public boolean finish;

    public ProgressInfo(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /** Percent done, 0 while the length is unknown. */
    public int getPercent() {
        if (currentBytes <= 0 || contentLength <= 0) {
            return 0;
        }
        return (int) ((100 * currentBytes) / contentLength);
    }

    /** Bytes per second over the last interval. */
    public long getSpeed() {
        if (intervalTime <= 0) {
            return 0;
        }
        return eachBytes * 1000 / intervalTime;
    }

    public boolean isFinish() {
        return finish;
    }

    /** A copy for handing to another thread. */
    public ProgressInfo copy() {
        ProgressInfo info = new ProgressInfo(id);
        info.currentBytes = currentBytes;
        info.contentLength = contentLength;
        info.intervalTime = intervalTime;
        info.eachBytes = eachBytes;
        info.finish = finish;
        return info;
    }
}
