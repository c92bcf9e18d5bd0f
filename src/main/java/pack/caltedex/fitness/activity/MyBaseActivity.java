/*
 * Shared base for the app's screens. onCreate locks portrait orientation, adds the activity to
 * ActivityRegistry.activities and installs this instance's downloadListener as UploadManager's
 * single listener; onDestroy removes the activity and clears the listener only if it is still this
 * one. checkPermissions stores one callback and reports the outcome either at once or later from
 * onRequestPermissionsResult under request code 1111. showLoading builds one non-cancelable dialog
 * on the UI thread on first use, and onPause hides it. The subclasses shown override getLayoutId2
 * and getPageTitle.
 */
package pack.caltedex.fitness.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltedex.alaui.activity.ToolbarActivity;

import java.io.File;

import app.device.ActivityRegistry;
import app.device.UploadManager;
import app.util.AlaLog;
import pack.caltedex.fitness.R;

/**
 * 所有的 Activity 都會繼承本類別，以共享相關功能
 */
abstract public class MyBaseActivity extends ToolbarActivity {
    public static int requestCode = 99;

    /**
     * Null until the first showLoading call, which creates it; the same dialog is then reused for
     * the life of the activity.
     */
    public Dialog loadingDialog;

    /**
     * Holds only the callback from the latest checkPermissions call, so a second call before the
     * system answers replaces the first and only that latest caller hears the result.
     */
    public app.callback.ResultCallback permissionCallback;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requested before super.onCreate so portrait is already set ahead of any layout work in
        // the base class; it is checked again below and in onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // showLoading and subclasses use this context field as an Activity, so it must point at
        // this instance before they run.
        context = this;

        // The contains check keeps one entry per instance even if onCreate runs twice on the same
        // object.
        if (!ActivityRegistry.activities.contains(this)) {
            ActivityRegistry.activities.add(this);
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // UploadManager keeps a single listener, so the most recently created activity receives
        // upload events and earlier ones stop getting them.
        UploadManager.getInstance().listener = downloadListener;

    }

    @Override
    public void onDestroy() {
        // Dismissing before the window is torn down avoids leaving a dialog attached to a
        // destroyed activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        ActivityRegistry.activities.remove(this);
        // Clears only when the listener is still this activity's; if a newer activity has
        // installed its own, that one keeps receiving events.
        if (UploadManager.getInstance().listener == downloadListener) {
            UploadManager.getInstance().listener = null;
        }
    }

    /**
     * Toggles view_loading from upload events. On layouts without that id, findViewById returns
     * null, and the catch absorbs the resulting exception, so those screens simply ignore the
     * event.
     */
    public UploadManager.UploadListener downloadListener = new UploadManager.UploadListener() {
        @Override
        public void onUploadStart(File file) {
            try {
                findViewById(R.id.view_loading).setVisibility(View.VISIBLE);
            } catch (Exception ignored) {}
        }
        @Override
        public void onUploadSuccess(File file, String response, String fileUrl) {
            // Only the success path is posted to the UI thread; start and failure change views
            // directly on the thread that calls them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        findViewById(R.id.view_loading).setVisibility(View.GONE);
                    } catch (Exception ignored) {}
                }
            });
        }
        @Override
        public void onFailure(String error) {
            try {
                findViewById(R.id.view_loading).setVisibility(View.GONE);
            } catch (Exception ignored) {}
            // The indicator is hidden first, then the error text is passed to the base class's
            // showError.
            showError(error);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 1111, the code that checkPermissions uses, is handled; any other code reaches no
        // callback.
        switch (requestCode) {
            case 1111:
                if (permissionCallback != null) {
                    // 判斷是否所有需要的權限都同意了
                    boolean isAllGranted = true;
                    // An empty grantResults array leaves isAllGranted true, so onSuccess is called
                    // in that case.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                            break;
                        }
                    }
                    if (isAllGranted) {
                        permissionCallback.onSuccess();
                    } else {
                        permissionCallback.onFailure();
                    }
                }
                break;
        }
    }

    /**
     *
     * @param cls 要開啟的目標Activity
     * @param bundle bundle 顧名思義 指的是要帶參數至要跳轉的獨立頁面 , 如果不需要帶 請填跳 null
     * @param IsAnim 確定跳轉時是要顯示動畫還是直接關閉
     *               true = 開啟過場動畫
     *               反之
     * @param finish 是否需要結束這一個Activity請填 true / false
     *               true = activity 執行finish() 函數
     *               反之 ...
     */
    public void startTargetActivity(Class<?> cls , Bundle bundle , boolean IsAnim , boolean finish){
        // SINGLE_TOP reuses the target instead of stacking a second copy when it is already on top
        // of the task.
        Intent intent = new Intent(this , cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null)
            intent.putExtras(bundle);

        // The transition override must follow startActivity directly to apply to this launch.
        startActivity(intent);

        //boolean IsAnim -> Overriding pending transition animation
        if (IsAnim)
            overridePendingTransition(R.anim.slide_in_left , R.anim.slide_out_left);
        //boolean finish -> Finish current Activity
        if (finish)
            finish();
    }

    public void checkPermissions(String[] permissions, app.callback.ResultCallback callback) {
        // Below Android 6 permissions are granted at install, so the callback runs at once; on
        // that path callback must not be null, because it is called without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCallback = callback;
            boolean needCheckPermission = false;
            // One missing permission is enough to request the whole array; e.g. if fine location
            // is granted and coarse is not, both are requested.
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    needCheckPermission = true;
                    break;
                }
            }
            if (needCheckPermission) {
                requestPermissions(permissions, 1111);
            } else {
                // When everything is already granted, success fires synchronously, before
                // checkPermissions returns.
                if (permissionCallback != null) {
                    permissionCallback.onSuccess();
                }
            }
        } else {
            // SDK版本低於6，直接執行指定動作
            callback.onSuccess();
        }
    }

    //  Loading dialog
    public void showLoading(final boolean isVisible) {
        try {
            // Dialog work is posted to the UI thread so showLoading may be called from any thread;
            // the try covers only the posting, not exceptions thrown inside run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == null) {
                        loadingDialog = new Dialog(context);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(R.layout.dialog_loading);
                    }

                    // Acting only on a change of state makes repeated calls harmless: two show
                    // calls give one dialog, and hiding a hidden dialog does nothing.
                    boolean isShowing = loadingDialog.isShowing();
                    if (isVisible && !isShowing) {
                        // Showing a dialog on a finishing activity fails, so a show request made
                        // during finish is dropped.
                        if (!((Activity) context).isFinishing()) {
                            loadingDialog.show();
                        }
                    } else if (!isVisible && isShowing) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            AlaLog.logError("showLoading error: " + e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is hidden whenever the screen leaves the foreground and is not shown again on
        // resume.
        showLoading(false);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        super.onResume();

        // Portrait is reasserted on every resume, in addition to onCreate.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
