/*
 * Requests the signed-in user's profile from the server. onCreate takes SignIn from the arguments,
 * and onViewInflated, when that SignIn and its token are present, sends a profile request with id
 * 21010 handled by UserProfileLoadCallback, which receives this fragment.
 */
package pack.caltedex.fitness.fragment;

import android.os.Bundle;
import android.view.View;

import com.caltedex.alalib.bean.base.BaseTokenRequest;
import com.caltedex.alalib.bean.user_1000.v2.api_1010_get_user_profile.GetUserProfileRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.SignIn;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;

import app.fitness.listener.UserProfileLoadCallback;
import pack.caltedex.fitness.R;

public class UserProfileFragment extends MyBaseFragment  {

    public SignIn signIn;
    public UserProfile userProfile;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the same key that the other fragments' newInstance methods use for SignIn.
            signIn = (SignIn) getArguments().getSerializable(SignIn.class.getSimpleName());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_machine_connection;
    }

    @Override
    public void onViewInflated(View view) {
        // Without a sign-in or a token, no request is sent.
        if (signIn != null && signIn.getToken() != null) {
            BaseTokenRequest userProfileRequest = new GetUserProfileRequest();
            userProfileRequest.setToken(signIn.getToken());
            sendRequest(21010, userProfileRequest, new UserProfileLoadCallback(this));
        }
    }

}
