/*
 * Icon click handler on the home screen that opens a BaseWebActivity on the start-activity help
 * page, titled from a string resource and carrying the sign-in token.
 */
package app.fitness.listener;

import android.content.Intent;

import com.caltedex.alaui.activity.BaseWebActivity;

import app.endpoint.ServerUrls;
import app.ui.item.IconItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.HomeFragment;

public class HomeBaseWebListener implements IconItem.IconClickListener {

    public final HomeFragment fragment;

    public HomeBaseWebListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconClick(int pos) {
        String title = fragment.getString(R.string.titles_startActivity);
        String helpUrl = ServerUrls.getHelpUrl("widget_startActivity.html");
        String token = fragment.signIn.getToken();
        Intent intent = BaseWebActivity.createIntentWithTitleAndToken(HomeFragment.contextOf(fragment), title, helpUrl, token);
        fragment.startActivity(intent);
    }

}
