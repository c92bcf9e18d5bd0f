/*
 * Builds the main settings list in four sections: profile, records and reports, map mode, and
 * about. Each section starts with an IconItem, and its rows open other screens through listener
 * classes that are given this fragment. The list and adapter are created in onViewInflated and the
 * rows are added in onActivityCreated. The map mode row shows the stored mode and, on each click,
 * flips it between 0 and 1 in the "ala_setting" preferences, then replaces itself with a freshly
 * built row.
 */
package pack.caltedex.fitness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import app.ui.item.IconItem;
import app.ui.item.TitleValueItem;
import app.ui.item.WarningItem;
import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.adapter.AlaAdapter;

import java.util.ArrayList;
import java.util.List;

import app.fitness.listener.SettingExitDialogListener;
import app.fitness.listener.SettingLifeStepReportListener;
import app.fitness.listener.SettingMainTabListener;
import app.fitness.listener.SettingSecondTabListener;
import app.fitness.listener.SettingSportReportListener;
import app.fitness.listener.SettingThirdTabListener;
import app.fitness.listener.PrivacyPolicyClickListener;
import app.fitness.listener.TermsConditionsClickListener;
import pack.caltedex.fitness.R;

public class SettingFragment extends MyBaseFragment {
    
    /**
     * Stores both objects under their class simple names, the keys onCreate reads.
     */
    public static SettingFragment newInstance(SignIn signIn, UserProfile userProfile) {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SignIn.class.getSimpleName(), signIn);
        bundle.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These static accessors let the listener classes that receive this fragment reach its
     * activity and context. getContextOf and getContextFor return the same field.
     */
    public static BaseActivity getBaseActivity(SettingFragment fragment) {
        return fragment.activity;
    }

    public static Context getContextOf(SettingFragment fragment) {
        return fragment.context;
    }

    public static Context getContextFor(SettingFragment fragment) {
        return fragment.context;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            SignIn signIn = (SignIn) getArguments().getSerializable(SignIn.class.getSimpleName());
            UserProfile userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
        if (UserCache.loadSignIn(context) != null) {
            UserCache.loadSignIn(context);
            UserCache.loadUserProfile(context);
        }
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setting;
    }
    
    public RecyclerView recyclerView;
    public AlaAdapter adapter;
    /**
     * The adapter wraps this same list, so rows added in onActivityCreated appear after a notify
     * call.
     */
    public List<Object> items;
    
    @Override
    public void onViewInflated(View view) {
        recyclerView = view.findViewById(R.id.settingRecyclerView);
        
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Relies on items and adapter that onViewInflated has already created.
        super.onActivityCreated(savedInstanceState);
        
        
        items.add(new IconItem(getString(R.string.setting_profile_title)));
        items.add(new TitleValueItem(getString(R.string.setting_profile_uprofile_title), ">", new SettingMainTabListener(this)));
        items.add(new TitleValueItem(getString(R.string.setting_connections), ">", new SettingSecondTabListener(this)));
        items.add(new TitleValueItem(getString(R.string.aboutALA_title), ">", new SettingThirdTabListener(this)));
        items.add(new WarningItem("" + getString(R.string.setting_profile_pro_iexit), new SettingExitDialogListener(this)));

        adapter.notifyDataSetChanged();
        items.add(new IconItem(getString(R.string.machine_setting_record)));
        items.add(new TitleValueItem(getString(R.string.machine_setting_record), ">", new SettingSportReportListener(this)));
        items.add(new TitleValueItem(getString(R.string.setting_report_title), ">", new SettingLifeStepReportListener(this)));
        
        
        items.add(new IconItem(getString(R.string.setting_musicSync_mapMode)));
        // The row's position comes from the click callback's index, so the click handler does not
        // depend on where the row sits in the list.
        items.add(createMapModeItem());
        
        items.add(new IconItem(getString(R.string.setting_about_header)));
        // The version text is fixed and the row uses a listener that does nothing.
        items.add(new TitleValueItem(getString(R.string.hint_org_about_version_titl), "2.2.2", noopListener));
        items.add(new TitleValueItem(getString(R.string.setting_profil_usPrivacy), ">", new PrivacyPolicyClickListener(this)));
        items.add(new TitleValueItem(getString(R.string.setting_profil_usConditions), ">", new TermsConditionsClickListener(this)));
        adapter.notifyDataSetChanged();
        
    }
    
    public final TitleValueItem createMapModeItem() {
        // A stored mode of 0 shows the mode0 label, and any other value shows the mode1 label.
        return new TitleValueItem(getString(R.string.setting_map_mode_title), getString(FormatUtils.getMapMode(getContext()) == 0 ? R.string.setting_map_mode0 : R.string.setting_map_mode1), new ItemClickListener() {
            @Override
            public void onItemClick(View v, BaseItem data, int index) {
                // Flips the stored mode first, so the row rebuilt at the clicked index shows the
                // new label.
                toggleMapMode(SettingFragment.this);
                adapter.notifyItemChanged(index);
                items.set(index, createMapModeItem());
            }
        });
    }

    // The version row does nothing when clicked
    public ItemClickListener noopListener = new ItemClickListener() {
        // Set at construction, so it is ready before onActivityCreated adds the version row.
        @Override
        public void onItemClick(View v, BaseItem data, int index) {

        }
    };

    public static void toggleMapMode(SettingFragment fragment) {
        int currentMode = FormatUtils.getMapMode(fragment.getContext());
        // 0 becomes 1 and 1 becomes 0, and any other non-negative value becomes 0 or 1 by its
        // parity, for example 2 becomes 1.
        currentMode = (currentMode + 1) % 2;
        // Stores the new mode under map_mode in the "ala_setting" preferences.
        fragment.getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE).edit().putInt("map_mode",currentMode).apply();

    }
}
