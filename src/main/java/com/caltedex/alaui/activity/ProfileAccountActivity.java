/*
 * Account management screen. It loads the cached sign-in and user profile, then fills a two-column
 * grid with an account header and rows for changing the password, modifying the account, archiving
 * data and deleting the account. Each row hands its clicks to its own listener built with this
 * activity.
 */
package com.caltedex.alaui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.handler.ProfileAccountArchiveClickListener;
import app.ui.handler.ProfileAccountChangeClickListener;
import app.ui.handler.ProfileAccountDeleteClickListener;
import app.ui.handler.ProfileAccountPasswordClickListener;
import app.ui.item.IconItem;
import app.ui.item.TitleValueItem;
import app.ui.item.WarningItem;
import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfileAccountActivity extends ToolbarActivity{

    public RecyclerView recyclerView;
    public AlaAdapter adapter;
    public SignIn signIn;
    public UserProfile userProfile;
    /**
     * Backing list shared with adapter; rows are appended in display order.
     */
    public List<Object> items;
    public String accountName;
    @Override
    public int getLayoutId2() {
        return R.layout.activity_tracking_base;
    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both come from UserCache; a null profile would throw when the account name is read
        // below.
        signIn = UserCache.loadSignIn(context);
        userProfile = UserCache.loadUserProfile(context);


        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        titleView.setText(getString(R.string.universal_system_accountManagement));
        items.clear();
        recyclerView.setAdapter(adapter);
        // The email is used as the account name unless it is null or empty, in which case the
        // mobile number is used.
        accountName = (userProfile.getEmail() == null || userProfile.getEmail().length() < 1) ? userProfile.getMobileNumber() : userProfile.getEmail();
        items.add(new IconItem(accountName));
        // After each append, refreshItem(-1) notifies the new last row; the final
        // notifyDataSetChanged refreshes the whole list anyway.
        refreshItem(-1);
        items.add(new TitleValueItem(getString(R.string.universal_userProfile_changePassword), " >", new ProfileAccountPasswordClickListener(this)));
        refreshItem(-1);
        items.add(new TitleValueItem(getString(R.string.universal_userAccount_account) + " " + getString(R.string.universal_operating_modify), " >", new ProfileAccountChangeClickListener(this)));
        refreshItem(-1);
        items.add(new TitleValueItem(getString(R.string.universal_userAccount_performDataArchiving), " >", new ProfileAccountArchiveClickListener(this)));
        refreshItem(-1);
        items.add(new WarningItem(getString(R.string.universal_userAccount_accountDeletion), new ProfileAccountDeleteClickListener(this)));
        refreshItem(-1);
        adapter.notifyDataSetChanged();
        setProgressVisible(false);
    }

    /**
     * Index -1 means the last item, so with three rows it notifies position 2; any other index is
     * notified as given.
     */
    public final void refreshItem(int idx) {
        if(idx == -1) {
            adapter.notifyItemChanged(items.size() - 1);
        }else {
            adapter.notifyItemChanged(idx);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every menu item, so each selection counts as handled without any further
     * action.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
