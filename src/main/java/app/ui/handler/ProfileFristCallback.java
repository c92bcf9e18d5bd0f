/*
 * Result handler for a request sent from ProfileFristActivity. Success closes that screen, failure
 * shows the message in a dialog titled with the generic error string, and the request start is
 * ignored.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.ProfileFristActivity;

public class ProfileFristCallback implements BaseActivity.ResultCallback {
    public final ProfileFristActivity activity;

    public ProfileFristCallback(ProfileFristActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Nothing in the response is read; its arrival alone closes the screen.
        this.activity.finish();
    }

    @Override
    public void onFailure(String errorMsg) {
        this.activity.showDialog(this.activity.getString(R.string.universal_popUpMessage_error), errorMsg);
    }

    @Override
    public void onRequest(BaseRequest request) {
    }
}
