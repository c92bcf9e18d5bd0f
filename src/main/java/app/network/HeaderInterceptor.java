/*
 * Adds a fixed set of headers to every request passing through the OkHttp client: content and
 * authorization hints, device brand, model and SDK level from Build, the static identifiers held
 * in ApiClient, and the current locale's language and country.
 */
package app.network;

import android.os.Build;

import androidx.annotation.NonNull;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

public class HeaderInterceptor implements Interceptor {
    /**
     * The ApiClient argument is not stored; header values come from ApiClient's static fields
     * instead.
     */
    public HeaderInterceptor(ApiClient client) {
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder().build();
        Request.Builder builder = request.newBuilder().url(url);
        builder.addHeader("Accept", "multipart/form-data");
        builder.addHeader("Content-Type", "multipart/form-data");
        // addHeader appends, so a request that already carries one of these names ends up with two
        // values rather than a replacement.
        builder.addHeader("charset", "utf-8");
        builder.addHeader("Authorization", "required");
        builder.addHeader("deviceType", "2");
        builder.addHeader("deviceName", Build.BRAND + " " + Build.MODEL);
        builder.addHeader("deviceOSVersion", String.valueOf(Build.VERSION.SDK_INT));
        builder.addHeader("deviceID", ApiClient.deviceId);
        builder.addHeader("equipmentSN", ApiClient.equipmentSn);
        builder.addHeader("appName", ApiClient.appName);
        builder.addHeader("appVersionCode", ApiClient.appVersionCode);
        builder.addHeader("appVersionName", ApiClient.appVersionName);
        // Locale is read on each request, so a language change applies to the next call.
        builder.addHeader("language", Locale.getDefault().getLanguage());
        builder.addHeader("regionCode", Locale.getDefault().getCountry());

        return chain.proceed(builder.build());
    }

}
