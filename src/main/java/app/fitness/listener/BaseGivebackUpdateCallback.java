/*
 * Applies a profile's weight-training configuration as the BLE base giveback, but only once the
 * profile update succeeds. It resets the CSV file info and then stores the value. The request and
 * failure callbacks do nothing, so a failed update leaves the stored giveback unchanged.
 */
package app.fitness.listener;

import com.caltedex.alable.utils.BleCsv;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.UserProfile;
import com.caltedex.alaui.activity.BaseActivity;

import pack.caltedex.fitness.fragment.SetRecordFragment;

public class BaseGivebackUpdateCallback implements BaseActivity.ResultCallback {
    public final UserProfile profile;

    public BaseGivebackUpdateCallback(SetRecordFragment owner,UserProfile profile) {
         this.profile = profile;
    }

    @Override
    public void onRequest(BaseRequest params) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        BleCsv.setFileInfoDefault();
        BleCsv.setBaseGiveback(profile.getweightTrainingConfigure());
    }

    @Override
    public void onFailure(String na) {

    }
}
