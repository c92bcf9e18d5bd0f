/*
 * Base fragment that keeps the host activity and context captured in onAttach, sends API requests
 * through that activity, and passes a progress flag to a toolbar-capable host. onAttach must run
 * before sendRequest, uploadDeviceLog or setToolbarShown can reach the activity. Until then,
 * requests are dropped without any callback.
 */
package com.caltedex.alaui.fragment;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.util.FormatUtils;
import app.network.ApiClient;

import com.caltedex.alalib.bean.app_info_7000.api_7009_upload_device_log.UploadLogRequest;
import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.activity.BaseActivity;
import com.caltedex.alaui.activity.RequestCallbackAdapter;
import com.caltedex.alaui.activity.ToolbarActivity;

public class BaseFragment extends Fragment {
    /**
     * Keeps the last requested state even when the host has no toolbar to show it.
     */
    public Boolean toolbarShown = false;

    public Context context;
    public BaseActivity activity;

    public BaseFragment() {
    }

    /**
     * Does nothing while activity is null, so no callback fires before onAttach. Callbacks are
     * wrapped in a RequestCallbackAdapter bound to the activity.
     */
    public void sendRequest(int api, BaseRequest request, BaseActivity.ResultCallback callback) {
        if (activity != null) {
            FormatUtils.sendRequest(
                    activity.context,
                    ApiClient.getService(),
                    api, request, new RequestCallbackAdapter(activity, callback));
        }
    }

    /**
     * Fire-and-forget: all three callback methods are empty, so the caller never learns whether
     * the upload succeeded.
     */
    public void uploadDeviceLog(String token, String message, String header) {
        UploadLogRequest request = new UploadLogRequest();
        request.setToken(token);
        String deviceModel = Build.BRAND;
        String deviceOS = Build.VERSION.SDK_INT + "";
        // After a fixed leading symbol this builds, for example, header "sync", brand "acme", SDK
        // 33 and message "ok" into "fitness_sync「acme (os:33)」＊ok".
        request.setMessage(String.format("\u24B6fitness_%s「%s (os:%s)」＊%s", header,
                deviceModel,
                deviceOS,
                message));
        BaseActivity.ResultCallback callback = new BaseActivity.ResultCallback() {
            @Override
            public void onRequest(BaseRequest request) {

            }
            @Override
            public void onSuccess(BaseResponse response) {
            }
            @Override
            public void onFailure(String message) {
            }
        };
        sendRequest(7009, request, callback);
    }

    public void setToolbarShown(boolean visible) {
        toolbarShown = visible;
        // The instanceof test also rejects null, so only a ToolbarActivity host gets the flag.
        if (activity == null || !(activity instanceof ToolbarActivity)) return;
        ((ToolbarActivity)activity).setProgressVisible(visible);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host activity is not a BaseActivity.
        this.activity = (BaseActivity) getActivity();
    }
}
