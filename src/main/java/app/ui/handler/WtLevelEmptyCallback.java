/*
 * Request callback whose three methods are all empty, so the start, result and any error of the
 * request are ignored; the activity argument is not kept.
 */
package app.ui.handler;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.WtLevelActivity;

public class WtLevelEmptyCallback implements BaseActivity.ResultCallback {
    public WtLevelEmptyCallback(WtLevelActivity activity) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void onRequest(BaseRequest request) {
    }
}
