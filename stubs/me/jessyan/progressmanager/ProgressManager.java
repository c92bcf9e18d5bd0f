package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Stand-in for ProgressManager's {@code me.jessyan.progressmanager.ProgressManager}: a network
 * interceptor added to the OkHttp builder it is given wraps each response body whose url has
 * listeners, and the body reports the bytes read to them on the main thread.
 */
public class ProgressManager {
    /** Least time between two reports of one transfer, in ms. */
    public static final int DEFAULT_REFRESH_TIME = 150;

    public static ProgressManager instance;

    public final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return wrapResponseBody(chain.proceed(chain.request()));
        }
    };

    public static synchronized ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }

    /** Adds the progress interceptor to the builder and returns the builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(interceptor);
    }

    /** Listens to the download of every later response for this url. */
    public void addResponseListener(String url, ProgressListener listener) {
        synchronized (responseListeners) {
            List<ProgressListener> listeners = responseListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                responseListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    public Response wrapResponseBody(Response response) {
        if (response.body() == null) {
            return response;
        }
        String url = response.request().url().toString();
        List<ProgressListener> listeners;
        synchronized (responseListeners) {
            listeners = responseListeners.get(url);
            if (listeners == null) {
                return response;
            }
            listeners = new ArrayList<>(listeners);
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(handler, response.body(), listeners, DEFAULT_REFRESH_TIME))
                .build();
    }
}
