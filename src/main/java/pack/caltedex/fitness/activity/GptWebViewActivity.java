/*
 * Shows a web page in a WebView and takes back the tokens that the page's scripts hand to the app.
 * onCreate appends a language tag to the URL passed in the intent, sets up the WebView and loads
 * the page. The WebViewClient keeps navigation on the starting host and sends every other link to
 * external apps. The page calls the JavascriptBridge exposed as "android". Each bridge method
 * posts to the main thread, where it stores the token, sets an activity result, fetches the user
 * profile, or closes the page and opens MainActivity when a token is held.
 */
package pack.caltedex.fitness.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fitness.callback.GptWebViewLoadCallback;
import app.util.AlaLog;
import app.util.UserCache;
import pack.caltedex.fitness.R;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;

import java.util.Locale;

public class GptWebViewActivity extends MyBaseActivity {
    public WebView webView;
    /**
     * Holds the starting URL with the language parameter appended. shouldOverrideUrlLoading
     * compares link hosts against it, and returnToken checks it for enableAccount.
     */
    public String url;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_web;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    /**
     * Holds the latest token from the page and stays empty until updateToken runs. closeWebView
     * opens MainActivity only when this is non-empty.
     */
    public String token = "";

    public LinearLayout loadingLayout;
    public ProgressBar progressBar4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setVisibility(View.GONE);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        progressBar4 = findViewById(R.id.progressBar4);
        webView = findViewById(R.id.webView);
        Bundle bundle = getIntent().getExtras();
        // The caller must pass the URL under the "URL" extra, as newIntent does.
        url = bundle.getString("URL");

        // Joining with & assumes the URL already has a query string. The tag follows the default
        // locale: pt with country BR gives pt-BR and pt elsewhere gives pt-PT, zh with TW gives
        // zh-TW and other zh gives zh-CN, and an unlisted language such as ja falls back to en-US.
        url = url + "&l=";
        url = url + (Locale.getDefault().getLanguage().equals("it") ? "it-IT"
                : Locale.getDefault().getLanguage().equals("fr") ? "fr-FR"
                : Locale.getDefault().getLanguage().equals("de") ? "de-DE"
                : Locale.getDefault().getLanguage().equals("es") ? "es-ES"
                : Locale.getDefault().getLanguage().equals("pt") ? (Locale.getDefault().getCountry().equals("BR") ? "pt-BR" : "pt-PT")
                : Locale.getDefault().getLanguage().equals("zh") ? (Locale.getDefault().getCountry().equals("TW") ? "zh-TW" : "zh-CN")
                : "en-US");
        AlaLog.logVerbose("GptWebViewActivity input url = " + url);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Removes the "; wv" token that marks the Android WebView user agent, so the page sees a
        // browser-style agent string.
        String newUA = settings.getUserAgentString().replace("; wv", "");
        settings.setUserAgentString(newUA);

        // Page scripts reach the bridge as window.android. Its methods run off the main thread,
        // which is why each one posts its work to a main-looper Handler.
        webView.addJavascriptInterface(new JavascriptBridge(this), "android");
        webView.loadUrl(url);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            AlaLog.logVerbose("shouldOverrideUrlLoading: " + request.getUrl().toString());
            String host = request.getUrl().getHost();
            if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    AlaLog.logError("No handler for " + request.getUrl().toString());
                }
                return true;
            }
            // Same-host links are loaded explicitly into this WebView.
            webView.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            AlaLog.logDebug("onReceivedError " + request.getUrl().toString());
            super.onReceivedError(view, request, error);
            // The error description is logged only on API levels above M.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                AlaLog.logError("  " + error.getDescription());
            }
            // When the token_exchange?code request fails, the whole WebView is hidden.
            if (request.getUrl().toString().contains("token_exchange?code")) {
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlaLog.logVerbose("onPageStarted: " + url);
            super.onPageStarted(view, url, favicon);
            // The progress bar appears whenever any page starts loading, and onPageFinished hides
            // it again.
            progressBar4.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AlaLog.logInfo("onPageStarted: " + url);
            super.onPageFinished(view, url);
            progressBar4.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Deferring to the base implementation cancels the load on any certificate error.
            super.onReceivedSslError(view, handler, error);
        }
    };

    /**
     * Bridge object exposed to page scripts. Its handler is bound to the main looper, so activity
     * and UI work requested from the JavaScript thread runs on the main thread.
     */
    public class JavascriptBridge {
        public Handler handler;
        public GptWebViewActivity activity;

        public JavascriptBridge(GptWebViewActivity activity) {
            this.activity = activity;
            handler = new Handler(Looper.getMainLooper());
        }

        /**
         * Sets result code 7777 with the token under TOKEN. The activity is not finished here, so
         * the caller receives the result only when the page later closes.
         */
        @JavascriptInterface
        public void registerSuccess(final String token) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GptWebViewActivity.this.registerSuccess(token);
                }
            });

        }

        @JavascriptInterface
        public void refreshToken(final String token) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GptWebViewActivity.this.updateToken(token);
                }
            });
        }

        @JavascriptInterface
        public void closeWebView(String token) {
            // The token argument is only logged. closeWebView decides from the token field stored
            // earlier.
            AlaLog.logWarn("JavascriptInterface closeWebView " + token);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.closeWebView();
                }
            });
        }

        @JavascriptInterface
        public void returnToken(String token) {
            // Stores the token first, so the profile request and any later close use it. The
            // profile load runs only when the starting URL contains enableAccount, and that branch
            // also raises MainActivity.accountEnabled.
            AlaLog.logWarn("JavascriptInterface returnToken");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateToken(token);

                    if (url.contains("enableAccount")) {
                        MainActivity.accountEnabled = true;
                        onReceivedLogin(token);
                    }
                }
            });
        }
    }

    /**
     * Keeps the token for closeWebView. When a cached sign-in exists, the token is written into it
     * as well; otherwise only the field changes.
     */
    public void updateToken(String token_) {
        AlaLog.logVerbose("GptWebViewActivity Refresh Token");
        token = token_;
        if (UserCache.loadSignIn(context) != null) {
            UserCache.loadSignIn(context).setToken(token);
        }
    }

    private void registerSuccess(String token_) {
        AlaLog.logVerbose("GptWebViewActivity Register Success");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("TOKEN", token_);
        intent.putExtras(bundle);
        this.setResult(7777, intent);
    }

    private void closeWebView() {
        // If no non-empty token has been received, the page just finishes. Otherwise MainActivity
        // is started with the token before finishing.
        if (!token.equals("")) {
            AlaLog.logVerbose("GptWebViewActivity close web view");
            startActivity(MainActivity.newIntent(context, token));
        }
        finish();
    }

    /**
     * Static accessors let code outside the activity read these inherited fields from an instance.
     */
    public static TextView getTitleView(GptWebViewActivity activity) {
        return activity.titleView;
    }

    /**
     * Builds the launch intent. The URL goes under the "URL" extra that onCreate reads and
     * extends.
     */
    public static Intent newIntent(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        Intent intent = new Intent(context, GptWebViewActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    public static String getBaseUrl(boolean isPrimaryHost) {
        // Picks one of two fixed base addresses according to the flag.
        return isPrimaryHost ? "https://portal-one.example/" : "https://portal-two.example/";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void onReceivedLogin(String token) {
        // A null or empty token sends the user to LoginActivity and closes this page. Otherwise
        // the profile is requested with id 21010, the same id MainActivity uses, and
        // GptWebViewLoadCallback handles the reply.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        BaseTokenRequest getUserProfileRequest = new GetUserProfileRequest();
        getUserProfileRequest.setToken(token);
        sendRequest(21010, getUserProfileRequest, new GptWebViewLoadCallback(this));
    }

    public static Context contextOf(GptWebViewActivity activity) {
        return activity.context;
    }
}
