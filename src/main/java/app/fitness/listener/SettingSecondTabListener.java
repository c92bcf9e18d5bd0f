/*
 * Item click handler in settings that puts MainActivity's shared record fragment in the main
 * container, marks it current and sets the header to the record title; unlike the profile switch,
 * it leaves the bottom navigation selection untouched.
 */
package app.fitness.listener;

import android.view.View;

import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import pack.caltedex.fitness.R;
import pack.caltedex.fitness.activity.MainActivity;
import pack.caltedex.fitness.fragment.SettingFragment;

public class SettingSecondTabListener implements ItemClickListener {

    public final SettingFragment fragment;

    public SettingSecondTabListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, BaseItem item, int pos) {
        fragment.getFragmentManager().beginTransaction().replace(R.id.replaceContainer, MainActivity.setRecordFragment).commit();
        MainActivity.currentFragment = MainActivity.setRecordFragment;
        MainActivity.nicknameView.setText(R.string.account_setting_action_record);
    }

}
