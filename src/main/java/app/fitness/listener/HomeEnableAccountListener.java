/*
 * Item click handler that marks the account as enabled in MainActivity's static state and opens
 * GptWebViewActivity on the enableAccount page for the signed-in user.
 */
package app.fitness.listener;

import android.content.Context;
import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.activity.GptWebViewActivity;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.HomeFragment;

public class HomeEnableAccountListener implements ItemClickListener {

    public final HomeFragment fragment;

    public HomeEnableAccountListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int position) {
        // The flag is set before the page opens and stays set whether or not the web page
        // completes.
        MainActivity.accountEnabled = true;
        Context context = fragment.getContext();
        String token = fragment.signIn.getToken();
        String baseUrl = GptWebViewActivity.getBaseUrl(false);
        // The token goes into the tk query parameter as is, after the base URL; p is always 4.
        String gptUrl = baseUrl + "enableAccount?tk=" + token + "&p=4";
        fragment.startActivity(GptWebViewActivity.newIntent(context, gptUrl));
    }

}
