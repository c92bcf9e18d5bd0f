/*
 * Shows a fixed device menu in a RecyclerView: two section headers, each followed by an add row.
 * The add rows hand this fragment to a click listener or a select listener. onCreate builds the
 * list and the adapter that holds it. onActivityCreated attaches the adapter and refills the list
 * with the same four rows each time it runs.
 */
package com.caltedex.alaui.fragment;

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

import app.profile.DeviceListItemClickListener;
import app.profile.DeviceListItemSelectListener;
import app.ui.item.IconItem;
import app.ui.item.MessageItem;

import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;
import com.caltedex.alaui.adapter.AlaAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DeviceListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public List<Object> items;
    public AlaAdapter adapter;

    public Set<String> pendingKeys = null;
    public Set<String> knownKeys = null;
    public Set<String> hiddenKeys = null;

    public DeviceListFragment() {
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them the fragment still builds its full list.
        if (getArguments() != null) {
            SignIn signIn = (SignIn) getArguments().getSerializable(SignIn.class.getSimpleName());
            UserProfile profile = (UserProfile) getArguments().getSerializable(UserProfile.class.getSimpleName());
        }
        // The adapter is built around this list, so later edits to items become visible through
        // notifyDataSetChanged.
        items = new ArrayList<>();
        adapter = new AlaAdapter(items);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Turns on the options menu callbacks, but this fragment adds no entries of its own.
        setHasOptionsMenu(true);
        // The view exists here because onCreateView runs first; the inflated layout must contain
        // R.id.recycler.
        recyclerView = getView().findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);


        // Clearing first stops the rows from doubling if this callback runs again for the same
        // instance.
        items.clear();
        items.add(new IconItem(getString(R.string.universal_deviceSetting_healthEquipment)));
        // The equipment row uses a click listener and the sensor row a select listener, so the two
        // sections respond differently.
        items.add(new MessageItem("✚ " + getString(R.string.universal_deviceSetting_healthEquipment), new DeviceListItemClickListener(this)));
        items.add(new IconItem(getString(R.string.universal_vocabulary_sensor)));
        items.add(new MessageItem("✚ " + getString(R.string.universal_vocabulary_sensor), new DeviceListItemSelectListener(this)));
        // A full refresh is used because the whole list was rebuilt.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_more, container, false);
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
