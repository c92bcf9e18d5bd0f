/*
 * Web view screen that supplies its layout and an empty title to the base class and looks up
 * web_view_main in onCreate.
 */
package pack.caltedex.fitness.activity;

import android.os.Bundle;
import android.webkit.WebView;

import pack.caltedex.fitness.R;

public class WebViewActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = findViewById(R.id.web_view_main);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_web_view;
    }

    @Override
    public String getPageTitle() {
        return "";
    }
}
