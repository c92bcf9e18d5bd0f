/*
 * Shows a web page under a toolbar and lets that page call back into the app through a JavaScript
 * object named android. onCreate reads the start URL, configures the WebView, installs the page
 * client, download listener and bridge, and then loads the page. The bridge answers only while the
 * host of pageUrl matches the app's help server. returnToken stores the page's token and loads the
 * user profile, and that token then decides whether closing and back simply finish the screen.
 * handleRedirect finishes the screen after a third-party sign-in and leaves any returned code for
 * ProfileThirdPartyActivity.
 */
package com.caltedex.alaui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.endpoint.ServerUrls;
import app.ui.handler.ProfileLoadCallback;
import app.ui.handler.WebDownloadListener;
import app.ui.handler.WebPageClient;
import app.keyboard.KeyboardHeightObserver;
import app.util.ActivityStack;
import app.util.AlaLog;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alaui.R;
import com.caltedex.alaui.dialog.AlaDialog;

public class BaseWebActivity extends ToolbarActivity {

    /**
     * Empty until returnToken stores one; while it is empty, back and closeWebView simply finish
     * the activity.
     */
    public String token = "";
    /**
     * Start URL from the intent, replaced by ServerUrls.stravaAuthUrl when the intent passed that
     * service's label; shareUrl also sends this value.
     */
    public String url = "";

    public ProgressBar progressBar2;
    public WebView webView;

    public String title = "";

    /** The page now shown; the bridge answers only pages of the app's own server. */
    public volatile String pageUrl = "";


    @Override
    public int getLayoutId2() {
        return R.layout.activity_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("startUrl");
        title = getIntent().getStringExtra("titleUrl");
        // The intent's sign-in token is not kept; token holds only one the page returns, so back
        // and close stay normal on pages opened with the sign-in token.
        getIntent().getStringExtra("token");

        String titleString = "";
        // The start URL is compared with label text, not with a URL: a caller passing the
        // universal_userProfile_strava label as startUrl gets the auth page, that label as title,
        // and no share button.
        if (url.equals(getString(R.string.universal_userProfile_strava))) {
            url = ServerUrls.stravaAuthUrl;
            titleString = getString(R.string.universal_userProfile_strava);
        } else {
            otherButton.setVisibility(View.VISIBLE);
            titleString = title;
        }

        titleView.setText(titleString);
        progressBar2 = findViewById(R.id.webView_progress);

        webView = findViewById(R.id.alalib_webView);
        new KeyboardHeightObserver(this);
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);            //支持js
        webSettings.setDomStorageEnabled(true);            //开启 DOM storage API 功能
        webSettings.setLoadWithOverviewMode(true);         //自适应屏幕
        webSettings.setBuiltInZoomControls(true);          //显示放大缩小按钮
        webSettings.setDisplayZoomControls(false);         //隐藏缩放工具
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);             //不可访问文件
        webSettings.setUseWideViewPort(true);              //支持view大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSaveFormData(true);
        // A fixed mobile user-agent string replaces the WebView default, so servers see the same
        // agent on every device.
        webSettings.setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166" +
                " Mobile " + "Safari/535.19");

        // The framework neither saves nor restores this WebView's state, so a recreated activity
        // loads url again instead of resuming the earlier page.
        webView.setSaveEnabled(false);


        WebPageClient pageClient = new WebPageClient(this);
        webView.setWebViewClient(pageClient);

        WebDownloadListener downloadListener = new WebDownloadListener(this);
        webView.setDownloadListener(downloadListener);

        JsBridge jsBridge = new JsBridge(this);
        // Page scripts reach the bridge as window.android; WebView runs its methods on a
        // background thread, not the main thread.
        webView.addJavascriptInterface(jsBridge, "android");


        webView.loadUrl(url);

        webView.setBackgroundColor(getResources().getColor(R.color.ala_item_bg));


    }


    /**
     * 定义一个对象处理js本地交互
     */

    public class JsBridge {


        public JsBridge(Activity activityInstance) {


        }

        @JavascriptInterface
        public void closeWebView(String token) {
            AlaLog.logWarn("JavascriptInterface closeWebView ");
            // Calls made from pages on other hosts are dropped.
            if (!isOwnPage()) return;
            if (BaseWebActivity.this.token.equals("")) {
                finish();
            } else {
                // Because bridge calls arrive off the main thread, the dialog is posted to the
                // main looper and appears 1000 ms after the page asks to close.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlaDialog dialog = new AlaDialog(context);
                        // Not cancelable, so the user can leave it only through its button, which
                        // restarts the app through ActivityStack.
                        dialog.setCancelable(false);
                        dialog.addTitle(getString(R.string.universal_status_success));
                        // The **accountType** placeholder in the message template is filled with
                        // the settings group label.
                        dialog.addMessage(getString(R.string.universal_userAccount_switchToLogin).replace("**accountType**", getString(R.string.universal_group_settingItem)));
                        dialog.addButton(101, getString(R.string.universal_operating_determine), new AlaDialog.ClickListener() {
                            @Override
                            public void onClick(AlaDialog clickedDialog) {
                                clickedDialog.dismiss();
                                ActivityStack.getInstance().restartApp(context);
                            }
                        });
                        dialog.show();
                    }
                }, 1000);
            }
        }

        @JavascriptInterface
        public void returnToken(String token) {
            AlaLog.logWarn("JavascriptInterface returnToken ");
            if (!isOwnPage()) return;
            // Once stored, the token changes later behavior: back no longer finishes, and
            // closeWebView shows the restart dialog.
            BaseWebActivity.this.token = token;
            BaseTokenRequest request = new GetUserProfileRequest();
            request.setToken(token);
            // The profile request carries the token from the page; 21010 is passed unchanged to
            // sendRequest, and ProfileLoadCallback handles the result.
            sendRequest(21010, request, new ProfileLoadCallback(BaseWebActivity.this));
        }

    }

    /**
     * Only the hosts are compared, without regard to case, so scheme and path do not matter. An
     * empty or relative pageUrl has no host, so while pageUrl holds its initial empty string every
     * bridge call is refused.
     */
    public boolean isOwnPage() {
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(ServerUrls.helpUrl).getHost());
    }

    /**
     * The three factories differ only in which extras they set; this one sets no titleUrl extra.
     */
    public static Intent createIntent(Context context, String url, String token) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("startUrl", url);
        intent.putExtra("token", token);
        return intent;
    }

    public static Intent createIntentWithTitleAndToken(Context context, String title, String url, String token) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("startUrl", url);
        intent.putExtra("titleUrl", title);
        intent.putExtra("token", token);
        return intent;
    }

    public static Intent createIntentWithTitle(Context context, String title, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("startUrl", url);
        intent.putExtra("titleUrl", title);
        intent.putExtra("token", "");
        return intent;
    }


    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void onOtherClick() {
        // The list has a single entry, so which equal to 0 is the share item.
        new AlertDialog.Builder(context).setItems(new String[]{getString(R.string.universal_operating_share)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    shareUrl(BaseWebActivity.this);
                }
            }
        }).show();
    }

    public static void shareUrl(BaseWebActivity activity) {
        // Sends the url field as plain text through the system chooser, with the share label as
        // its subject.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.universal_operating_share));
        intent.putExtra(Intent.EXTRA_TEXT, activity.url);
        activity.startActivity(Intent.createChooser(intent, "Share URL"));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so once a token is held the back key does nothing and
        // the screen is left through closeWebView's restart dialog.
        if (token.equals("")) {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The check is a substring match, so the order of the parameters matters: a query of
     * state=mystate&code=abc stores abc in ProfileThirdPartyActivity.pendingCode, sets
     * pendingSwitch and finishes, while code=abc&state=mystate matches neither branch. An
     * access_denied error only finishes the screen, and any other redirect leaves it open.
     */
    public static void handleRedirect(BaseWebActivity activity, String redirect) {
        if (redirect.contains("state=mystate&code=")) {
            Uri uriResult = Uri.parse((redirect));
            ProfileThirdPartyActivity.pendingCode = uriResult.getQueryParameter("code");
            ProfileThirdPartyActivity.pendingSwitch = true;
            activity.finish();
        } else if (redirect.contains("error=access_denied")) {
            activity.finish();
        }

    }

}
