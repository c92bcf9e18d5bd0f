/*
 * Keeps navigation inside the activity's WebView and drives its progress bar. Page start stores
 * the URL, runs handleRedirect and shows the bar; page finish logs, hides the bar and runs
 * handleRedirect again, so it runs twice per page load.
 */
package app.ui.handler;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AlaLog;
import com.caltedex.alaui.activity.BaseWebActivity;

public  class WebPageClient extends WebViewClient {
        public final BaseWebActivity activity;

        public WebPageClient(BaseWebActivity activity) {
        this.activity =activity;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        AlaLog.logVerbose("BaseWebActivity onPageFinished " + url);
        this.activity.progressBar2.setVisibility(View.GONE);
        BaseWebActivity.handleRedirect(activity,url.toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.pageUrl = url;
        BaseWebActivity.handleRedirect(activity,url.toString());
        this.activity.progressBar2.setVisibility(View.VISIBLE);
        }
}
