/*
 * Lists the signed-in user's third-party service links as toggle rows and switches a link on or
 * off on the server. onCreate loads the cached sign-in and agency list; when the cache is empty it
 * reads ThirdPartyAgency.json from app storage. It also picks clientId from the configured API
 * base address. onResume either completes a switch-on recorded in the static pendingSwitch and
 * pendingCode fields, or just rebuilds the rows with loadAgencies. Tapping an active row asks for
 * confirmation and then sends request 21009 with the switch off. Tapping an inactive row opens a
 * web page instead. After a successful request the first agency's status is updated, saved to
 * UserCache, and the rows are rebuilt.
 */
package com.caltedex.alaui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.util.AlaLog;
import app.util.UserCache;
import app.endpoint.ServerUrls;
import app.ui.handler.ProfileMenuClickListener;
import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import app.ui.item.ToggleItemData;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.base.BaseResponseV2;
import com.caltedex.alalib.bean.user_1000.v2.api_1009_third_party.ThirdPartyRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.ThirdPartyAgency;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ProfileThirdPartyActivity extends ToolbarActivity {

    public SignIn signIn;
    public List<ThirdPartyAgency> agencies;

    public RecyclerView recycler;
    public List<Object> list;
    public AlaAdapter adapter;
    /**
     * Default client id, replaced in onCreate for two specific API base addresses and sent with
     * every switch request.
     */
    public String clientId = "<CLIENT_ID_DEFAULT>";

    /**
     * Static, so these outlive this activity instance. sendThirdPartySwitch clears both before
     * sending, so one pending switch is sent once.
     */
    public static Boolean pendingSwitch = false;
    public static String pendingCode = "";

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
        signIn = UserCache.loadSignIn(context);
        UserCache.loadUserProfile(context);
        // The file is read only when the cache holds nothing. A read or parse failure leaves the
        // cache null, and loadAgencies then shows its default rows.
        if (UserCache.thirdPartyAgencies == null) {
            try {
                UserCache.thirdPartyAgencies = (List) new Gson().fromJson(
                        FormatUtils.readFile(context.getFilesDir().getAbsolutePath(), "ThirdPartyAgency.json"),
                        new TypeToken<List<ThirdPartyAgency>>() {}.getType());
            } catch (Exception e) {
                UserCache.thirdPartyAgencies = null;
            }
        }
        // This is the same list object as the cache, so the setstatus call after a successful
        // request also changes UserCache.thirdPartyAgencies.
        agencies = UserCache.thirdPartyAgencies;
        list = new ArrayList<>();
        adapter = new AlaAdapter(list);
        recycler = findViewById(R.id.recycler);

        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.setAdapter(adapter);

        titleView.setText( getString(R.string.universal_userProfile_thirdPartyUsage)+"  ▼");
        titleView.setOnClickListener(new ProfileMenuClickListener(ProfileThirdPartyActivity.this));

        // Exact string matches; any other apiUrl keeps the default clientId.
        if(ServerUrls.apiUrl.equals("https://www.service-one.example:6443/api/")) {
            clientId = "<CLIENT_ID_SERVER_ONE>";
        }
        if(ServerUrls.apiUrl.equals("https://app.service-two.example:5443/api/")) {
            clientId = "<CLIENT_ID_SERVER_TWO>";
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        if(pendingSwitch) {
            sendThirdPartySwitch(true, pendingCode);

        } else {
            loadAgencies();

        }
    }

    public final void sendThirdPartySwitch(Boolean newStatus, String code) {
        setProgressVisible(true);
        pendingCode = "";
        pendingSwitch = false;

        // The agency is always sent as "1", together with the requested status and code.
        ThirdPartyRequest request = new ThirdPartyRequest();
        request.setToken(signIn.getToken());
        request.setSwitch(newStatus);
        request.setthirdPartyAgency("1");
        request.setthirdPartyAgencyCode(code);
        request.setclientId(clientId);
        sendRequest(21009, request, new BaseActivity.ResultCallback() {
            @Override
            public void onRequest(BaseRequest baseRequest) {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                setProgressVisible(false);
                try {
                    // The cast throws if the response is not a BaseResponseV2, and the catch then
                    // shows the message in an error dialog.
                    BaseResponseV2 response = ((BaseResponseV2) baseResponse);
                    // Only the first agency's status is updated, which matches the single agency
                    // named in the request.
                    agencies.get(0).setstatus(newStatus);
                    UserCache.saveThirdPartyAgencies(ProfileThirdPartyActivity.this, agencies);
                    loadAgencies();
                } catch (Exception e) {
                    AlaLog.logError(e.getMessage());
                    showErrorDialog(e.getMessage(), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog alaDialog) {
                            alaDialog.dismiss();
                        }
                    });

                }

            }

            @Override
            public void onFailure(String msg) {
                setProgressVisible(false);
                // Rebuilding the rows on failure puts the toggle back to the stored status.
                loadAgencies();
                showErrorDialog(msg, new AlaDialog.ClickListener() {
                    @Override
                    public void onClick(AlaDialog alaDialog) {
                        alaDialog.dismiss();
                    }
                });
            }
        });
    }

    public final void loadAgencies() {


        // names and status are indexed in parallel with agencies. status decides which entries get
        // a row, and only the first is true.
        String[] names =  new String[]{
                getString(R.string.universal_userProfile_strava),
                "RunKeeper",
                "Line"
        };

        Boolean[] status = new Boolean[]{
                true, // 只有 strava 要秀
                false,
                false,

        };
        setProgressVisible(true);
        list.clear();
        // The adapter is set again before the list is refilled.
        recycler.setAdapter(adapter);
        if(agencies != null) {
            for (int i = 0; i < agencies.size(); i++) {
                // Hidden entries add no row, so the row count equals the number of enabled
                // indices.
                if (!status[i]) continue;

                ToggleItemData item = new ToggleItemData(names[i]);
                item.checked = agencies.get(i).getstatus();
                item.listener = new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseItem baseItem, int position) {
                        // The adapter position is used as an index into names and agencies. This
                        // matches because the only row added is the first entry, at position 0.
                        AlaLog.logVerbose(names[position] + " onItemClick " + agencies.get(position).getstatus());
                        // An active link asks for confirmation before unbinding. An inactive one
                        // opens the web page to link it.
                        if (agencies.get(position).getstatus()) { // 如果是打開的狀態的話,送出關閉的 request
                            AlaDialog dialog = new AlaDialog(ProfileThirdPartyActivity.this);
                            dialog.addTitle(getString(R.string.universal_uiFitpair_unbind) + "  " + names[position]);
                            dialog.addMessage(getString(R.string.universal_popUpMessage_continueExecution));
                            dialog.addButton(100, getString(R.string.universal_operating_cancel), new AlaDialog.ClickListener() {
                                @Override
                                public void onClick(AlaDialog alaDialog) {
                                    alaDialog.dismiss();
                                }
                            });
                            dialog.addButton(101, getString(R.string.universal_uiFitpair_unbind), new AlaDialog.ClickListener() {
                                @Override
                                public void onClick(AlaDialog alaDialog) {
                                    alaDialog.dismiss();
                                    // Only the first row sends the unbind, with an empty code.
                                    if (position == 0) {
                                       updateThirdPartySwitch(ProfileThirdPartyActivity.this, false, "");

                                    }
                                }
                            });
                            dialog.show();
                        } else { // 都是關閉的狀態就請他開啟
                            if (position == 0) { // strava
                                // Opens BaseWebActivity with the service title and the user's
                                // token.
                                startActivity(BaseWebActivity.createIntent(context,
                                        getString(R.string.universal_userProfile_strava),
                                        signIn.getToken() ));

                            }

                        }
                    }
                };

                list.add(item);
                // Refreshes the row just appended, since -1 means the last index;
                // notifyDataSetChanged at the end redraws everything.
                refreshItem(-1);

            }
        } else {
            // Used when no agency list is available: three default entries, of which only the
            // first is shown.
            for (int i = 0; i < 3; i++) {
                if(!status[i]) continue;
                final ToggleItemData item = new ToggleItemData(names[i]);
                item.checked = status[i];
                item.listener = new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, BaseItem baseItem, int position) {

                        // Flips only the local status array and the row's check mark. No request
                        // is sent here.
                        status[position] = ! status[position] ;

                        item.checked = status[position];

                        refreshItemOf(ProfileThirdPartyActivity.this, position);
                    }
                };
                list.add(item);
                refreshItem(-1);
            }
        }
        adapter.notifyDataSetChanged();
        setProgressVisible(false);
    }

    /**
     * A position of -1 means the last row, for example index 0 when one row exists.
     */
    public final void refreshItem(int pos) {
        if(pos == -1) {
            adapter.notifyItemChanged(list.size() - 1);
        } else {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Static entry point that refreshes one row of the given activity.
     */
    public static void refreshItemOf(ProfileThirdPartyActivity activity, int pos){
        activity.refreshItem(pos);
    }

    /**
     * Static entry point that forwards to sendThirdPartySwitch; gmailCode is sent as the agency
     * code.
     */
    public static void updateThirdPartySwitch(ProfileThirdPartyActivity activity, Boolean newProfile, String gmailCode){
        activity.sendThirdPartySwitch(newProfile, gmailCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true without calling super, so every menu item counts as handled here.
        return true;
    }
}
