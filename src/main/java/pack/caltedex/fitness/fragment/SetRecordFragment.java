/*
 * Shows the recording settings as a list in a RecyclerView through AlaAdapter: a header, three
 * toggle rows, a rest countdown row and a reset warning row. onCreate reads the row labels, the
 * stored switch states and the countdown from the "ala_setting" preferences. onViewInflated
 * creates the list and the adapter. onActivityCreated fills the list and stores each row's
 * position in the index fields, so listeners and refreshItem can update single rows. The countdown
 * row opens a dialog that edits restCountdown within 30 to 300 seconds and writes it back to
 * preferences, and uploadProfile sends the cached profile with a fixed configuration string.
 */
package pack.caltedex.fitness.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;
import app.keyboard.ItemClickListener;
import app.ui.item.BaseItem;
import app.ui.item.IconItem;
import app.ui.item.TitleValueItem;
import app.ui.item.ToggleItemData;
import app.ui.item.WarningItem;
import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.adapter.AlaAdapter;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.ArrayList;
import java.util.List;

import app.fitness.listener.AutoRestToggleListener;
import app.fitness.listener.AutoStarToggleListener;
import app.fitness.listener.BaseGivebackDialogListener;
import app.fitness.listener.BaseGivebackUpdateCallback;
import app.fitness.listener.IdleRestToggleListener;
import pack.caltedex.fitness.R;

public class SetRecordFragment extends MyBaseFragment {
    /**
     * titles, subtitles and switchStates are parallel arrays filled in onCreate. Index 2 feeds the
     * first toggle row shown, not the last.
     */
    public String[] titles;
    public String[] subtitles;
    public Boolean[] switchStates;

    /**
     * The toggle rows are built in onActivityCreated and kept as fields, and each matching index
     * field holds that row's position in items.
     */
    public ToggleItemData restIdleItem;
    public ToggleItemData mapModeItem;
    public ToggleItemData autoStarItem;
    /**
     * Because the header takes position 0, the order in onActivityCreated gives mapModeIndex 1,
     * restIdleIndex 2, autoStarIndex 3 and countdownIndex 4.
     */
    public int restIdleIndex;
    public int autoStarIndex;
    public int mapModeIndex;
    public int countdownIndex;

    /**
     * The value is in seconds. onCreate replaces this starting value with the stored one, or with
     * 30 when nothing is stored.
     */
    public int restCountdown = 1 * 60;

    /**
     * These hold the dialog's current text and whether it falls outside 30 to 300. Each time the
     * countdown dialog opens, they are reset to the current value and to valid.
     */
    public String countdownInput = "";
    public Boolean countdownInvalid = true;

    /**
     * Both objects are stored under their class simple names, the same keys onCreate reads them
     * back with.
     */
    public static SetRecordFragment newInstance(SignIn signIn, UserProfile userProfile) {
        SetRecordFragment fragment = new SetRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SignIn.class.getSimpleName(), signIn);
        bundle.putSerializable(UserProfile.class.getSimpleName(), userProfile);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hands the fragment's activity field to code outside the class, such as the listeners that
     * receive this fragment.
     */
    public static BaseActivity getBaseActivity(SetRecordFragment fragment) {
        return fragment.activity;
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
        titles = new String[]{
                getString(R.string.setting_idle_rest),
                getString(R.string.setting_wt_auto_star),
                getString(R.string.setting_musicSync_mapMode_title)
        };

        subtitles = new String[]{
                getString(R.string.hint_org_about_reminder),
                getString(R.string.hint_org_about_settime),
                getString(R.string.share_inviteSub)
        };

        // Same order as titles and subtitles: 0 idle rest (off when unset), 1 auto start (on when
        // unset), 2 from FormatUtils.getAutoRestMode. Only a stored 1 counts as on.
        switchStates = new Boolean[]{
                getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE).getInt("Rest_Idle",0) == 1,
                getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE).getInt("wtStar_Auto",1) == 1,
                FormatUtils.getAutoRestMode(getContext()) == 1
        };
        // This is the same key the countdown dialog writes, so a value saved there is reloaded
        // here the next time the fragment is created.
        restCountdown = getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE).getInt("Rest_Countdown",30);
    }

    // -1 refreshes the last item
    public final void refreshItem(int pos) {
        // Positions come from the index fields, and -1 reaches the reset warning row because it is
        // added last. items and adapter must already exist.
        if (pos == -1) adapter.notifyItemChanged(items.size() - 1);
        else adapter.notifyItemChanged(pos);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    /**
     * onViewInflated creates all three, and the adapter wraps this same items list, so adding to
     * items and then notifying the adapter updates the screen.
     */
    public RecyclerView recyclerView;
    public AlaAdapter adapter;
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

        items.add(new IconItem(getString(R.string.main_tabs_setting)));
        // This row uses titles[2] and switchStates[2], the FormatUtils.getAutoRestMode value, and is
        // driven by AutoRestToggleListener.
        mapModeItem = new ToggleItemData(titles[2], subtitles[2]);
        mapModeItem.checked = switchStates[2];
        mapModeItem.listener = new AutoRestToggleListener(this);
        // The index is taken before the add, so it equals the row's position once the row is
        // appended.
        mapModeIndex = items.size();
        items.add(mapModeItem);

        restIdleItem = new ToggleItemData(titles[0], subtitles[0]);
        restIdleItem.checked = switchStates[0];
        restIdleItem.listener = new IdleRestToggleListener(this);
        restIdleIndex = items.size();
        items.add(restIdleItem);

        autoStarItem = new ToggleItemData(titles[1], subtitles[1]);
        autoStarItem.checked = switchStates[1];
        autoStarItem.listener = new AutoStarToggleListener(this);
        autoStarIndex = items.size();
        items.add(autoStarItem);

        // The position is recorded so the OK handler can swap in a rebuilt row at the same place.
        countdownIndex = items.size();
        items.add(createCountdownItem());

        // Added last, so refreshItem(-1) addresses this row.
        items.add(new WarningItem(getString(R.string.fts_feats_wording_reset), new BaseGivebackDialogListener(this)));

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh row from the current restCountdown rather than changing an existing one. For
     * example, 45 gives the value text "45 " followed by the seconds unit string.
     */
    public final TitleValueItem createCountdownItem() {
        return new TitleValueItem(getString(R.string.countdownTimer_title), restCountdown + " " + getString(R.string.km_unit_s), new ItemClickListener() {

            @Override
            public void onItemClick(View v, BaseItem data, int index) {
                AlaDialog dialog;
                // When auto start (switchStates[1]) is off, only an information dialog with an OK
                // button appears, so the countdown can be edited only while auto start is on.
                if (!switchStates[1]) {
                    dialog = new AlaDialog(context);
                    dialog.addTitle(getString(R.string.hint_fitess_feats_title));
                    dialog.addMessage(getString(R.string.hint_enable_auto_star));
                    dialog.addButton(101, getString(R.string.Com_OK), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Seeds the input with the current value and marks it valid, so pressing OK
                    // without typing keeps restCountdown as it is.
                    countdownInput = restCountdown + "";
                    countdownInvalid = false;
                    dialog = new AlaDialog(context);
                    dialog.addTitle(getString(R.string.countdownTimer_title));
                    dialog.items.add(new AlaDialog.DialogItem("(30-300)", R.color.textEdit));
                    // Asks for the soft keyboard to be visible when the dialog appears.
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.addEditText(String.valueOf(restCountdown), 3, 2, new AlaDialog.TextInputListener() {
                        @Override
                        public void onTextChanged(String text) {
                            // "45" is valid and "301" or "12" is invalid. Empty or all-space text
                            // is invalid but leaves countdownInput at its previous text, which is
                            // harmless because OK checks countdownInvalid first.
                            if (text.trim().length() > 0) {
                                countdownInvalid = !(Integer.valueOf(text) >= 30 && Integer.valueOf(text) <= 300);
                                countdownInput = text;
                            } else {
                                countdownInvalid = true;
                            }
                        }
                    });
                    dialog.addHalfButton(101, getString(R.string.Com_Cancel), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                    dialog.addHalfButton(100, getString(R.string.Com_OK), new AlaDialog.ClickListener() {
                        @Override
                        public void onClick(AlaDialog dialog) {
                            // Input that is invalid keeps the dialog open and shows a toast with
                            // the accepted range.
                            if (countdownInvalid)
                                Toast.makeText(context, getString(R.string.seekbar_g_enter) + "。(30-300)", Toast.LENGTH_SHORT).show();
                            else {
                                // The value is parsed into the field and persisted under
                                // Rest_Countdown, then the row at countdownIndex is rebuilt from
                                // it and that single position is refreshed.
                                restCountdown = Integer.valueOf(countdownInput);
                                dialog.dismiss();
                                getContext().getSharedPreferences("ala_setting", Context.MODE_PRIVATE).edit().putInt("Rest_Countdown",restCountdown).apply();
                                items.set(countdownIndex, createCountdownItem());
                                adapter.notifyItemChanged(countdownIndex);
                            }
                        }
                    });
                }
                // Both branches leave a built dialog in the variable, so a single show call covers
                // them.
                dialog.show();

            }

        });
    }

    // Uploads the default weight training configuration with the cached profile
    public static void uploadProfile(SetRecordFragment fragment) {
        // The cached profile object is edited in place and then sent. Only the training
        // configuration is changed here.
        UserProfile userProfile1 = UserCache.loadUserProfile(fragment.context);
        userProfile1.setweightTrainingConfigure("MzAsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzEsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzIsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzMsMC40MjUsLTAuNDEsMC4xNiwxMDAsMywxLjAwOTQKMzQsMC41MTI1LC0wLjUwNTgsMC4xNSwxMDAsMywxLjAwOTQKMzUsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzYsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzcsMC41ODIxMiwtMC41ODIxMiwwLjE5OTcsMTAwLDMsMS4wMDIKMzksMC4yNDk2MzIsLTAuMjQ5NjMyLDAuMTQ0OTgxLDEwMCwzLjAyMTA2LDIuMDU0NzEKMzEwLDAuMjQ5NjMyLC0wLjI0OTYzMiwwLjE0NDk4MSwxMDAsMy4wMjEwNiwyLjA1NDcxCjUwLDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjUxLDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU0LDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU1LDAuMjc1MTMyLC0wLjI3NTEzMiwwLjE5NDM2NywxMDAsMy4xNTYwOSwyLjE0MDY2CjU3LDAuMjQwNTE0LC0wLjI0MDUxNCwwLjE5NTE0OSwxMDAsMi4xMjI5OSwzLjE0Mzk2CjQwLDAuMjQ5NjMyLC0wLjI0OTYzMiwwLjE0NDk4MSwxMDAsMy4wMjEwNiwyLjA1NDcxCjQyLDAuNTIwOTI3LC0wLjUyMDkyNywwLjE5ODYwNCwxMDAsMywxLjAwOTQKNzAsMC4yODk3ODYsLTAuMjg5Nzg2LDAuMTk0NjY4LDEwMCwyLjAxODA3LDMuOTY0MjcKNzUsMC4xOTAyNDQsLTAuMjAyMTg2LDAuMDI2NTk5OSwxMDAsMy4yMTA5OSwyLjE0NjY1CjIwLDAuNjQ3MjQ4LC0wLjY0NzI0OCwwLjIwMjYxNywxMDAsMy4wNjA1OCwxCjEwLDAuNDgsLTAuNjcsMC44OTUsMjAwLDMuMTAzMjgsMS4wODgyOAoxMSwwLjQ4LC0wLjY3LDAuODk1LDIwMCwzLjEwMzI4LDEuMDg4MjgKMTIsMC40OCwtMC42NywwLjg5NSwyMDAsMy4xMDMyOCwxLjA4ODI4CjU5LDAuNzI0NjIyLC0wLjc5NzA4MywwLjE1NDU2NiwxMDAsMy4xMDY4LDIKNjUsMC40ODQ2NjUsLTAuNDg0NjY1LDAuMTQ5Nzc1LDEwMCwzLjAzMDE0LDIuMDEzMDcKNjYsMC43MDgzOSwtMC43MDgzOSwwLjIwMTcwNSwxMDAsMy4wNjM2MywxLjAwOTA0");
        EditUserProfileRequest request = new EditUserProfileRequest();
        // The token comes from the cached sign-in rather than from the fragment arguments.
        request.setToken(UserCache.loadSignIn(fragment.context).getToken());
        request.setUserProfile(userProfile1);
        // The request is sent with id 21011, and the callback receives the same edited profile
        // object.
        fragment.sendRequest(21011, request, new BaseGivebackUpdateCallback(fragment, userProfile1));
    }

}
