/*
 * Builds the single Retrofit service used for API calls. The constructor configures an OkHttp
 * client with timeouts, TLS backed by the platform's default trust manager, and a
 * HeaderInterceptor that stamps every request with the static device and app fields below. It then
 * binds Retrofit, with RxJava2 call adapters and Gson conversion, to baseUrl. getService creates
 * this client lazily and caches the service in a static field.
 */
package app.network;

import app.endpoint.ServerUrls;
import app.net.api.ApiService;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Read by HeaderInterceptor on every request, so changing these statics affects later requests
     * without rebuilding the client.
     */
    public static String deviceId = "0000";
    public static String equipmentSn = " ";
    public static String appName = "AlaLib";
    public static String appVersionCode = "1";
    public static String appVersionName = "1";
    /**
     * Copied from ServerUrls.apiUrl once when this class loads; a later ServerUrls.switchServer
     * changes neither this field nor a Retrofit base already built.
     */
    public static String baseUrl = ServerUrls.apiUrl;
    public static ApiService service;
    public static ApiClient instance;
    public Retrofit retrofit;
    public OkHttpClient.Builder clientBuilder;
    public OkHttpClient okHttpClient;

    public ApiClient() {
        clientBuilder = new OkHttpClient.Builder();
        // Reads may wait up to 300 seconds, against 15 for connecting and 60 for writing, so a
        // response can take up to five minutes before the call fails.
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        clientBuilder.readTimeout(300, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(new HeaderInterceptor(this));
        X509TrustManager trustManager = defaultTrustManager();
        // OkHttp's two-argument sslSocketFactory needs the same trust manager the SSLContext was
        // initialized with, so one instance is passed to both.
        clientBuilder.sslSocketFactory(createSslSocketFactory(trustManager), trustManager);

        okHttpClient = clientBuilder.build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();

        service = retrofit.create(ApiService.class);
    }

    /**
     * Returns the cached service; on first use it creates the shared ApiClient, whose constructor
     * already fills service.
     */
    public static ApiService getService() {
        if (service == null) {
            if (instance == null) {
                instance = new ApiClient();
            }
            service = instance.retrofit.create(ApiService.class);
        }
        return service;
    }

    private X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default set of trusted CA
            // certificates.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    // The first X509TrustManager found is returned; if there is none, or init
                    // fails, IllegalStateException is thrown.
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    private SSLSocketFactory createSslSocketFactory(X509TrustManager trustManager) {
        SSLSocketFactory ssfFactory = null;
        try {

            SSLContext sc = SSLContext.getInstance("SSL");

            // No key managers are supplied, so the client presents no certificate; a null
            // SecureRandom lets the platform choose its default.
            sc.init(null, new X509TrustManager[]{trustManager}, null);

            ssfFactory = sc.getSocketFactory();

        } catch (Exception e) {
        }
        return ssfFactory;
    }

}
