/*
 * Request callback for the home screen whose constructor and all three hooks do nothing, so a
 * response, failure or request passed here has no effect.
 */
package app.fitness.listener;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;

import pack.caltedex.fitness.fragment.HomeFragment;

public class HomeEmptyCallback implements BaseActivity.ResultCallback {

    public HomeEmptyCallback(HomeFragment fragment) {
    }

    @Override
    public void onSuccess(BaseResponse resp) {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onRequest(BaseRequest req) {
    }

}
