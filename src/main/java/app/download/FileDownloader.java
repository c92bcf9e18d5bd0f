/*
 * Downloads files over HTTP with OkHttp and chains each finished download into an unzip step.
 * downloadFile enqueues a call that streams the body to targetDir/fileName on an OkHttp worker
 * thread, then reports onFinish or onFail through a Handler on the main looper. A ProgressManager
 * listener registered for the same URL forwards progress. The public fields urls, urlIndex,
 * urlCount, targetDir, fileName and callback are shared state that UnzipStep and UnzipTask read.
 * progressListener, an UnzipTask bound to this instance, unzips each file and asks for the next
 * URL until urlCount is reached, and callback receives the final result.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.util.AlaLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class FileDownloader {
    public OkHttpClient client;
    public Handler handler;
    public FileDownloader() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // ProgressManager wraps the builder so that responses from this client report read
        // progress to listeners registered by URL, which the addResponseListener call in
        // downloadFile depends on.
        client = ProgressManager.getInstance().with(builder).build();
        // Bound to the main looper, so every onFinish and onFail posted through it runs on the UI
        // thread, whatever thread OkHttp calls back on.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates one shared downloader on the first call and returns that same object
     * afterwards.
     */
    public static FileDownloader getInstance() {
        if (instance == null)
            instance = new FileDownloader();
        return instance;
    }

    /**
     * Position in urls of the file being processed; UnzipStep.startNext increments it before
     * checking it against urlCount, so index 0 counts as already started.
     */
    public int urlIndex = 0;
    public List<String> urls;
    public int urlCount;
    public String targetDir;
    public String fileName;
    /**
     * Outer listener, told once the whole chain ends or a step fails; distinct from
     * progressListener, which is the per-file hook.
     */
    public DownloadCallback callback;

    public static FileDownloader instance;

    public void downloadFile(String url, String targetDir, String fileName, DownloadCallback callback) {
        AlaLog.logVerbose("開始下載 " + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once; the Callback below runs later on an OkHttp background thread,
        // so the file write happens off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // The body stream is taken before the status check so the finally block closes
                    // it even for a non-2xx reply, which becomes an IOException such as "HTTP 404"
                    // and is reported through onFail.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());

                    // An existing file of the same name is overwritten, since FileOutputStream
                    // truncates it.
                    File file = new File(targetDir, fileName);

                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks; read returns -1 only at the end of the
                    // body.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    AlaLog.logDebug("下載完成");
                    // Posted only after the whole body is written and flushed; with
                    // progressListener as the callback, this starts the unzip of this file.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish();
                        }
                    });

                } catch (Exception e) {
                    // Any failure while reading or writing, including the HTTP status error above,
                    // is reported once through onFail on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e.getMessage());
                        }
                    });
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });

        // 註冊下載監聽
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Progress goes straight to the callback, not through handler, so it arrives on
                // whichever thread ProgressManager reports from.
                callback.onProgress2(progressInfo);
            }

            @Override
            public void onError(long id, Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * onFinish and onFail are delivered on the main thread by this class and UnzipStep;
     * onProgress2 receives ProgressManager's info for the running download.
     */
    public interface DownloadCallback {
        void onFinish();

        void onFail(String msg);

        void onProgress2(ProgressInfo percent);
    }

    /**
     * Field initializers run before the constructor body, so the UnzipTask receives this before
     * client and handler are set; it only stores the reference and reads fields later.
     */
    public DownloadCallback progressListener = new UnzipTask(this);
}
