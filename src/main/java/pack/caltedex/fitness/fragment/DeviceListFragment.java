/*
 * Shows the user's saved fitness devices as a list. onCreate resolves the sign-in, builds the
 * shared item list and adapter, and opens the device preferences. onActivityCreated finds the
 * RecyclerView, and every onResume rebuilds the list from preferences. Each list holds a header,
 * one DeviceInfoItem2 per stored device key and a trailing add-equipment item. Per-device values
 * live in preference entries named by the device key plus a suffix.
 */
package pack.caltedex.fitness.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AlaLog;
import app.util.UserCache;
import app.ui.item.DeviceInfoItem2;
import app.ui.item.IconItem;
import app.ui.item.MessageItem;
import app.fitness.listener.DeviceInfoClickListener;
import app.fitness.listener.DeviceProductClickListener;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pack.caltedex.fitness.R;

public class DeviceListFragment extends BaseFragment {

    public SignIn signIn;
    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    /**
     * Shared with the adapter, so clearing or adding entries here changes what the adapter shows
     * once it is notified.
     */
    public List<Object> items;
    public AlaAdapter adapter;

    public DeviceListFragment() {
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * The arguments are keyed by the simple class names, which are the same keys onCreate reads
     * back.
     */
    public static DeviceListFragment newInstance(SignIn signIn, UserProfile userProfile) {
        Bundle args = new Bundle();
        args.putSerializable(SignIn.class.getSimpleName(), signIn);
        args.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the device keys read at the latest onResume, in the order the preference set returns
     * them.
     */
    public Set<String> deviceSet = null;

    @Override
    public void onResume() {
        super.onResume();
        deviceSet = preferences.getStringSet("DEVICE_SET", new LinkedHashSet<String>());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Clearing first keeps repeated resumes from stacking duplicate rows.
        items.clear();
        recyclerView.setAdapter(adapter);

        items.add(new IconItem(getString(R.string.fg_m_my_equip)));

        if (deviceSet != null) {
            for (String devicePairSet : deviceSet) {
                // A one-entry map is built for each device so its click listener gets that
                // device's key under "DEVICE".
                HashMap<String, String> deviceMaps = new HashMap<>();
                deviceMaps.put("DEVICE", devicePairSet);
                // Every lookup follows the pattern key plus suffix. For example, the key "A1"
                // reads "A1-DEVICESN" and "A1-MCU".
                String d_ADDRESS = preferences.getString(deviceMaps.get("DEVICE") + "-DEVICEADDRESS", "");
                String d_SN = preferences.getString(deviceMaps.get("DEVICE") + "-DEVICESN", "");
                // A missing sync time falls back to this fixed millisecond value, so the
                // Long.parseLong call below still gets a number.
                String d_SYNC = preferences.getString(deviceMaps.get("DEVICE") + "-SYNCHRONIZE", "200000000000");
                String d_RF = preferences.getString(deviceMaps.get("DEVICE") + "-RF", "");
                String d_RFCode = preferences.getString(deviceMaps.get("DEVICE") + "-RF_CODE", "");
                String d_MCU = preferences.getString(deviceMaps.get("DEVICE") + "-MCU", "");
                String d_MCUCode = preferences.getString(deviceMaps.get("DEVICE") + "-MCU_CODE", "");
                String d_BR = preferences.getString(deviceMaps.get("DEVICE") + "-BOOTLOADER", "");
                String d_BRCode = preferences.getString(deviceMaps.get("DEVICE") + "-BOOTLOADER_CODE", "");
                String d_isALA = preferences.getString(deviceMaps.get("DEVICE") + "-ISALA", "0");
                AlaLog.logDebug(" 裝置資訊 " + "DEVICE_" + deviceMaps.get("DEVICE") + "---\n" +
                        "d_ADDRESS    ：" + d_ADDRESS + "\n" +
                        "d_SN         ：" + d_SN + "\n" +
                        "d_SYNC       ：" + d_SYNC + "\n" +
                        "d_RF         ：" + d_RF + "\n" +
                        "d_RFCode     ：" + d_RFCode + "\n" +
                        "d_MCU        ：" + d_MCU + "\n" +
                        "d_MCUCode    ：" + d_MCUCode + "\n" +
                        "d_BR         ：" + d_BR + "\n" +
                        "d_BRCode     ：" + d_BRCode + "\n" +
                        "d_ISALA      ：" + d_isALA);
                // The values are read again rather than reused from above. SYNCHRONIZE is parsed
                // as epoch milliseconds, so a stored value that is not a number throws
                // NumberFormatException. The flags are true only when DEVICEMAIN equals "0",
                // NEEDOTA equals 1 and ISALA equals "1".
                items.add(new DeviceInfoItem2(getContext(),
                        preferences.getString(deviceMaps.get("DEVICE") + "-DEVICESN", ""),
                        preferences.getString(deviceMaps.get("DEVICE") + "-MCU", ""),
                        preferences.getString(deviceMaps.get("DEVICE") + "-RF", ""),
                        String.valueOf(simpleDateFormat.format(Long.parseLong(preferences.getString(deviceMaps.get("DEVICE") + "-SYNCHRONIZE", "200000000000")))),
                        preferences.getString(deviceMaps.get("DEVICE") + "-DEVICEMAIN", "").equals("0"),
                        (preferences.getInt(deviceMaps.get("DEVICE") + "-NEEDOTA", 0) == 1),
                        preferences.getString(deviceMaps.get("DEVICE") + "-ISALA", "0").equals("1"),
                        new DeviceInfoClickListener(this, deviceMaps)));
            }
        }

        // The add row reuses the equipment title with a plus sign in front, and its listener opens
        // product selection through this fragment.
        String moreEq = "✚ " + getString(R.string.fg_m_my_equip);
        items.add(new MessageItem(moreEq, new DeviceProductClickListener(this)));

        // One full refresh is done after the whole list is rebuilt, because the items were changed
        // in place without per-item notices.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // This looks up the list view by a numeric resource id, which must match the layout
        // inflated in onCreateView.
        recyclerView = (RecyclerView) getView().findViewById(2131231421);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments signIn stays null unless a cached sign-in is found below.
        if (getArguments() != null) {
            signIn = (SignIn) getArguments().getSerializable(SignIn.class.getSimpleName());
            UserProfile userProfile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
        // A cached sign-in takes precedence over the one passed in the arguments
        if (UserCache.loadSignIn(context) != null) {
            signIn = UserCache.loadSignIn(context);
            // The in-memory copy is dropped right after reading, so the next creation loads the
            // saved sign-in again.
            UserCache.signIn = null;
        }
        // The list is created before the adapter so both share the same instance for the
        // fragment's life.
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
        // The file name must match the one the device entries are written under, or no devices
        // appear.
        preferences = getContext().getSharedPreferences("ALA_DEVICE_FITNESS", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This inflates the layout by numeric id, and that layout must contain the view looked up
        // in onActivityCreated.
        return inflater.inflate(2131427429, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }
}
