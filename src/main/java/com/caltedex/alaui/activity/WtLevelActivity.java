/*
 * Shows the user's weight-training level as a localized label and cycles it 50 → 100 → 200 → 50 on
 * each tap of the level area. Each change is saved to the local user cache. When the page stops,
 * the profile is sent through an edit-profile request signed with the cached sign-in token. If no
 * profile is cached, onCreate returns before the label or click listener is set, and onStop sends
 * nothing.
 */
package com.caltedex.alaui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.handler.WtLevelEmptyCallback;
import app.util.UserCache;

import com.caltedex.alalib.bean.user_1000.v2.api_1011_edit_user_profile.EditUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.R;

/**
 * 重訓成效-個人訓練等級確認頁面
 */
public class WtLevelActivity extends ToolbarActivity {

    public TextView levelText;

    public UserProfile userProfile;
    public ConstraintLayout layoutLevel;
    public TextView effectivenessText;
    public TextView oneRepMaxText;
    public TextView bodyWeightText;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_wt_level;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 綁定 id
        layoutLevel = findViewById(R.id.layout_level);
        levelText = findViewById(R.id.tv_level);
        effectivenessText = findViewById(R.id.wt_level_text1);
        oneRepMaxText = findViewById(R.id.wt_level_text2);
        bodyWeightText = findViewById(R.id.wt_level_text3);

        // 設置多國語系文字
        effectivenessText.setText(getString(R.string.universal_sportsTerm_weightTrainingEffectiveness).replace("[**break**]", "\n"));
        // Like the line above, replaces the "[**break**]" marker in the localized text with a
        // newline so the label wraps where the translation places it.
        oneRepMaxText.setText(getString(R.string.universal_sportsTerm_oneRepMax).replace("[**break**]", "\n"));
        bodyWeightText.setText(getString(R.string.universal_sportsTerm_bodyWeight).replace("[**break**]", "\n"));

        // 取得使用者資料
        userProfile = UserCache.loadUserProfile(context);
        // Without a profile the click listener is never attached, so taps do nothing and the level
        // label keeps its layout text.
        if (userProfile == null) {
            return;
        }

        // 初始更新
        updateLevelText();

        // Click 設定
        layoutLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace of the cycle: 50 becomes 100, 100 becomes 200, 200 becomes 50. Any other
                // stored value jumps to 200, so the label always shows a known level after one
                // tap.
                if (userProfile.getWeightTrainingLevel() == 50) {
                    userProfile.setWeightTrainingLevel(100);
                } else if (userProfile.getWeightTrainingLevel() == 100) {
                    userProfile.setWeightTrainingLevel(200);
                } else if (userProfile.getWeightTrainingLevel() == 200) {
                    userProfile.setWeightTrainingLevel(50);
                } else {
                    userProfile.setWeightTrainingLevel(200);
                }
                updateLevelText();
                // Each tap saves the profile to the local cache at once; the server only learns
                // the level when onStop sends it.
                UserCache.saveUserProfile(context, userProfile);
            }
        });
    }

    /**
     * 等級更新
     */
    public final void updateLevelText() {
        String levelStr = "";
        // Values other than 50, 100 and 200 leave levelStr empty, which clears the label.
        switch (userProfile.getWeightTrainingLevel()) {
            case 50:
                levelStr = getString(R.string.universal_activityData_beginner);
                break;
            case 100:
                levelStr = getString(R.string.universal_activityData_advanced);
                break;
            case 200:
                levelStr = getString(R.string.universal_activityData_highRanker);
                break;
        }
        levelText.setText(levelStr);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (userProfile == null) {
            return;
        }
        // Sends the current profile, including the chosen level, every time the page stops
        // with a profile loaded, whether or not it changed.
        EditUserProfileRequest request = new EditUserProfileRequest();
        // The request is signed with the token from the cached sign-in.
        request.setToken(UserCache.loadSignIn(context).getToken());
        request.setUserProfile(userProfile);
        // Sends the request under code 21011, and WtLevelEmptyCallback handles the response.
        sendRequest(21011, request, new WtLevelEmptyCallback(this));
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.universal_activityData_weightTrainingEffectiveness);
    }
}
