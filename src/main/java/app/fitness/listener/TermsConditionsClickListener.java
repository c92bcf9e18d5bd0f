/*
 * Opens the terms and conditions in a web activity when its settings item is tapped. The page is
 * titled with the localized terms string and loads "termsConditions.html" from the help URL built
 * by ServerUrls.
 */
package app.fitness.listener;

import android.view.View;

import com.caltedex.alaui.activity.BaseWebActivity;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.SettingFragment;
import app.endpoint.ServerUrls;
import app.ui.item.BaseItem;
import app.keyboard.ItemClickListener;

public class TermsConditionsClickListener implements ItemClickListener {
    public final SettingFragment fragment;

    public TermsConditionsClickListener(SettingFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(View view, BaseItem model, int pos) {
        fragment.startActivity(
                BaseWebActivity.createIntentWithTitle(
                        SettingFragment.getContextOf(fragment), fragment.getString(R.string.terms_and_conditions),
                        ServerUrls.getHelpUrl("termsConditions.html")
                ));
    }
}
