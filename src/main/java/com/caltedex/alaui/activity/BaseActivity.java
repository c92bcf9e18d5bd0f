/*
 * Gives every screen that extends it a shared setup and shared dialogs: onCreate applies the
 * stored night mode, registers the activity in the app-wide ActivityStack and inflates the
 * subclass layout, and onDestroy unregisters it. Requests go out through sendRequest, which wraps
 * the caller's ResultCallback in a RequestCallbackAdapter. The dialog helpers all end in
 * showConfirmDialog, which builds a one-button AlaDialog.
 */
package com.caltedex.alaui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.util.FormatUtils;
import app.util.ActivityStack;
import app.network.ApiClient;

import com.caltedex.alalib.bean.base.BaseRequest;
import com.caltedex.alalib.bean.base.BaseResponse;
import com.caltedex.alaui.R;
import com.caltedex.alaui.dialog.AlaDialog;

/**
 * 基础类，处理网络请求，弹出框
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity at the start of onCreate and used by the request adapter and the
     * dialogs, so it is null until onCreate runs.
     */
    public Context context;

    /**
     * Subclasses return the layout that is inflated at the end of onCreate, so their views exist
     * only after this class's onCreate has returned.
     */
    public abstract int getLayoutId2();

    /**
     * 设置夜间模式，加入activityStack并设置布局
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        context = BaseActivity.this;
        // Set before super.onCreate so the delegate creates this activity in the chosen mode from
        // the start.
        AppCompatDelegate.setDefaultNightMode(FormatUtils.getNightMode(this));
        super.onCreate(savedInstanceState);
        // The contains check keeps the same activity from being listed twice.
        if (!ActivityStack.getInstance().activities.contains(this)) {
            ActivityStack.getInstance().activities.add(this);
        }
        setContentView(getLayoutId2());

    }

    /**
     * 从activityStack中移除
     */
    @Override
    public void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 发送请求
     *
     * @param apiCode  api编码
     * @param request  请求参数
     * @param callback 回调
     */
    public void sendRequest(int apiCode, BaseRequest request, final ResultCallback callback) {
        // The adapter turns both server failures and network errors into a message for
        // callback.onFailure, and it accepts a null callback.
        FormatUtils.sendRequest(context, ApiClient.getService(), apiCode, request, new RequestCallbackAdapter(this, callback));

    }

    /**
     * 显示错误信息，弹出弹框
     *
     * @param error 错误信息
     */
    public void showError(String error) {
        try {
            String title = getString(R.string.universal_popUpMessage_error);
            showDialog(title, error);
        } catch (Exception e) {
        }
    }

    /**
     * 显示弹框
     *
     * @param content       弹框内容
     * @param clickListener 事件
     */
    public void showErrorDialog(String content, AlaDialog.ClickListener clickListener) {
        try {
            String title = getString(R.string.universal_popUpMessage_error);
            showConfirmDialog(title, content, clickListener);
        } catch (Exception e) {
        }
    }

    /**
     * 显示弹框
     *
     * @param title   信息标题
     * @param content 错误信息
     */
    public void showDialog(String title, String content) {
        showConfirmDialog(title, content, new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示弹框
     *
     * @param title         信息标题
     * @param content       错误信息
     * @param clickListener 事件
     */
    public void showConfirmDialog(String title, String content, AlaDialog.ClickListener clickListener) {
        try {
            AlaDialog dialog = new AlaDialog(context);
            dialog.items.add(new AlaDialog.TitleItem(title));
            dialog.items.add(new AlaDialog.DialogItem(content));
            // 101 is the button id; the listener decides whether the dialog closes, as
            // showDialog's listener does by dismissing it.
            dialog.addButton(101, getString(R.string.universal_operating_confirm), clickListener);
            dialog.show();
        } catch (Exception e) {
        }
    }


    /**
     * 请求回调
     */
    public interface ResultCallback {
        /**
         * Called through RequestCallbackAdapter; onFailure receives either the server's return
         * message or a localized network-error text.
         */
        void onRequest(BaseRequest request);

        void onSuccess(BaseResponse response);

        void onFailure(String error);
    }
}
