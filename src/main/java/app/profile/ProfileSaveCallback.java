package app.profile;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.fragment.ProfileFragment;

/**
 * Handles the profile save (21011). On success the profile is fetched again (21010) so that
 * ProfileLoadCallback caches what the server now holds and clears saving.
 */
public class ProfileSaveCallback implements BaseActivity.ResultCallback {
    public final ProfileFragment fragment;
    public final boolean rebuild;

    public ProfileSaveCallback(ProfileFragment fragment, boolean rebuild) {
        this.fragment = fragment;
        this.rebuild = rebuild;
    }

    @Override
    public void onRequest(BaseRequest request) {
        fragment.setToolbarShown(true);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The whole list is built again only when the save asked for it; otherwise the caller has
        // already refreshed its row.
        if (rebuild) {
            fragment.buildItems();
        }
        GetUserProfileRequest request = new GetUserProfileRequest();
        request.setToken(fragment.signIn.getToken());
        fragment.sendRequest(21010, request, new ProfileLoadCallback(fragment));
    }

    @Override
    public void onFailure(String message) {
        fragment.saving = false;
        fragment.setToolbarShown(false);
        fragment.activity.showError(message);
    }
}
