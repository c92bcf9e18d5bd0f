package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Stand-in for ProgressManager's {@code me.jessyan.progressmanager.body.ProgressResponseBody}: a
 * response body that counts the bytes read through it and reports them to the listeners, at most
 * every {@code refreshTime} ms and once more at the end.
 */
public class ProgressResponseBody extends ResponseBody {
    public final ResponseBody delegate;
    public final List<ProgressListener> listeners;
    public final Handler handler;
    public final int refreshTime;
    public final ProgressInfo progressInfo;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(Handler handler, ResponseBody delegate, List<ProgressListener> listeners,
            int refreshTime) {
        this.delegate = delegate;
        this.listeners = listeners;
        this.handler = handler;
        this.refreshTime = refreshTime;
        this.progressInfo = new ProgressInfo(System.currentTimeMillis());
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(countingSource(delegate.source()));
        }
        return bufferedSource;
    }

    public Source countingSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;
            long lastRefreshTime;
            long tempSize;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    for (ProgressListener listener : listeners) {
                        report(listener, null, e);
                    }
                    throw e;
                }
                if (progressInfo.contentLength == 0) {
                    progressInfo.contentLength = contentLength();
                }
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                tempSize += bytesRead != -1 ? bytesRead : 0;
                long now = SystemClock.elapsedRealtime();
                if (now - lastRefreshTime >= refreshTime || bytesRead == -1
                        || totalBytesRead == progressInfo.contentLength) {
                    progressInfo.eachBytes = tempSize;
                    progressInfo.currentBytes = totalBytesRead;
                    progressInfo.intervalTime = now - lastRefreshTime;
                    progressInfo.finish = bytesRead == -1 || totalBytesRead == progressInfo.contentLength;
                    ProgressInfo snapshot = progressInfo.copy();
                    for (ProgressListener listener : listeners) {
                        report(listener, snapshot, null);
                    }
                    lastRefreshTime = now;
                    tempSize = 0;
                }
                return bytesRead;
            }
        };
    }

    public void report(final ProgressListener listener, final ProgressInfo info, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(progressInfo.id, error);
                } else {
                    listener.onProgress(info);
                }
            }
        });
    }
}
