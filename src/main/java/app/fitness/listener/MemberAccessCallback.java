/*
 * Reads the member-access response for the home fragment. On success it scans the group access
 * rights, and for the group whose id is "0-0-0-0-0-0" it stores that right as an Integer in
 * MyBaseActivity.requestCode. On failure it logs the message and reloads the home screen, but only
 * while the fragment's toolbar is not shown.
 */
package app.fitness.listener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alalib.bean.group_1100.api_1113_get_member_access.GetMemberAccessInfo;
import com.caltedex.alalib.bean.group_1100.api_1113_get_member_access.GetMemberAccessResponse;
import com.caltedex.alalib.bean.group_1100.api_1113_get_member_access.GroupAccessRight;
import com.caltedex.alaui.activity.BaseActivity;

import java.util.List;

import pack.caltedex.fitness.activity.MyBaseActivity;
import pack.caltedex.fitness.fragment.HomeFragment;
import app.util.AlaLog;

public class MemberAccessCallback implements BaseActivity.ResultCallback {
    public final HomeFragment fragment;

    public MemberAccessCallback(HomeFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onRequest(BaseRequest params) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        try {
            GetMemberAccessInfo info = (GetMemberAccessInfo) ((GetMemberAccessResponse) response).getInfo();
            List<GroupAccessRight> groupAcessRight = info.getGroupAcessRight();
            // Each match overwrites requestCode, so if that id appears twice the later entry wins.
            // With no match, requestCode keeps whatever value it had before.
            for (GroupAccessRight right : groupAcessRight) {
                if (right.getGroupId().equals("0-0-0-0-0-0")) {
                    MyBaseActivity.requestCode = Integer.valueOf(right.getAccessRight());
                }
            }
        } catch (Exception e) {
            // A different response type, or a null list or group id, lands here and is only
            // logged. Matches found before the error keep their effect on requestCode.
            AlaLog.logError("getMemberAccess Exception " + e);
        }
    }


    @Override
    public void onFailure(String na) {
        AlaLog.logError("21010 onFailure " + na);
        // Once the toolbar is shown, a failure is only logged and the home screen is not reloaded.
        if (!fragment.toolbarShown) {
            HomeFragment.reloadHome(fragment);
        }
    }


}
