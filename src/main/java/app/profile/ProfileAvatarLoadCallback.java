/*
 * Handles a get-user-profile request made for another user and switches ProfileFragment from its
 * crop controls to a preview of that user's avatar and name. onRequest calls
 * setToolbarShown(true). Both success and failure clear fragment.saving and call
 * setToolbarShown(false), and failure also shows the message through the activity. On success the
 * preview image can be dragged by touch.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.fragment.ProfileFragment;

import app.util.FormatUtils;
public class ProfileAvatarLoadCallback implements BaseActivity.ResultCallback {
    public final ProfileFragment fragment;
    public final String userName;

    public ProfileAvatarLoadCallback(ProfileFragment fragment, String userName) {
        this.fragment = fragment;
        this.userName = userName;
    }

    @Override
    public void onRequest(BaseRequest request) {
        fragment.setToolbarShown(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSuccess(BaseResponse response) {
        // The response must be a GetUserProfileResponse; any other type throws ClassCastException
        // here.
        GetUserProfileResponse r = (GetUserProfileResponse) response;
        UserProfile m = r.getUserProfile();

        // These visibilities are the reverse of those set by ProfileViewModeClickListener, which
        // shows the crop views and hides the preview again.
        fragment.cropVisible = true;
        fragment.cropLayout.setVisibility(View.VISIBLE);
        fragment.targetImageView.setVisibility(View.VISIBLE);
        fragment.targetTextView.setVisibility(View.VISIBLE);

        fragment.cropImageView.setVisibility(View.GONE);
        fragment.cropRotateView.setVisibility(View.GONE);
        fragment.cropOkButton.setVisibility(View.GONE);

        // The label takes the form "(userName) nickname", with userName coming from the
        // constructor and the nickname from the response.
        fragment.targetTextView.setText(new StringBuilder("(")
                .append(userName)
                .append(") ").append(m.getNickname()).toString());

        FormatUtils.loadImage(fragment.activity, fragment.targetImageView, m.getAvatarUrl(), false);

        // lets the user drag the image around
        fragment.targetImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, so the drag stays steady while the
                // view itself moves.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) fragment.targetImageView.getLayoutParams();
                        // On press, the gap between the finger and the current margins is stored
                        // on the fragment so that moves keep the same grab point: a finger at 300
                        // with leftMargin 100 stores 200.
                        fragment.touchOffsetX = X - lParams.leftMargin;
                        fragment.touchOffsetY = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.targetImageView.getLayoutParams();
                        // Each move places the view at finger position minus offset: a finger at
                        // 350 with an offset of 200 gives leftMargin 150.
                        layoutParams.leftMargin = X - fragment.touchOffsetX;
                        layoutParams.topMargin = Y - fragment.touchOffsetY;
                        layoutParams.rightMargin = -250;
                        layoutParams.bottomMargin = -250;
                        fragment.targetImageView.setLayoutParams(layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning true consumes ACTION_DOWN, so the view goes on receiving the move
                // events of the same gesture.
                return true;
            }
        });

        // Cleared only after the preview is set up; onFailure clears it too, so saving is reset
        // however the request ends.
        fragment.saving = false;
        fragment.setToolbarShown(false);
    }

    @Override
    public void onFailure(String message) {
        fragment.saving = false;
        fragment.setToolbarShown(false);
        fragment.activity.showError(message);
    }
}
