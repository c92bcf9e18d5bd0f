/*
 * Start-up screen that hides the toolbar, selects server 130 and asks for location permissions,
 * handing the outcome to WelcomeErrorCallback. Public static helpers taking the activity cover the
 * later steps: requesting storage permissions, sending a version check through FormatUtils, and
 * exiting. showUpdateDialog offers an update for a given URL, either opening a store page or
 * downloading the APK into the public Downloads folder after making sure installs from unknown
 * sources are allowed on Android 8 and later. Each dialog also has an exit button that kills the
 * process.
 */
package pack.caltedex.fitness.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.FormatUtils;
import app.network.ApiClient;
import app.net.api.ApiService;
import app.download.FileDownloader;
import app.endpoint.ServerUrls;
import app.ui.handler.ActivityRequestCallback;
import app.util.AlaLog;

import com.caltedex.alalib.bean.app_info_7000.api_7002_check_version.CheckVersionRequest;
import com.caltedex.alalib.bean.user_1000.v2.user_profile.ThirdPartyAgency;
import com.caltedex.alaui.dialog.AlaDialog;

import java.util.List;

import app.fitness.callback.WelcomeErrorCallback;
import app.fitness.callback.WelcomeRetryCallback;
import app.fitness.callback.WelcomeVersionCallback;
import app.fitness.callback.ApkDownloadCallback;

import pack.caltedex.fitness.R;

public class WelcomeActivity extends MyBaseActivity {
    public String pendingUrl;
    public TextView versionText;
    public ProgressBar progressBar5;
    public List<ThirdPartyAgency> thirdPartyAgencies;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar belongs to the base class; this screen is shown without it.
        toolbar.setVisibility(View.GONE);

        ServerUrls.switchServer(130);

        versionText = findViewById(R.id.appVerLabal);

        progressBar5 = findViewById(R.id.progressBar5);

        // Location is requested first; WelcomeErrorCallback hears the result through the base
        // class's permissionCallback and request code 1111.
        checkPermissions(new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new WelcomeErrorCallback(this));
    }

    public static void requestStoragePermissions(WelcomeActivity activity) {
        // Goes through the same base-class flow, replacing whatever permissionCallback was stored
        // before.
        activity.checkPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, new WelcomeRetryCallback(activity));
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_welcome;
    }

    /**
     * Returns the shared context field, which MyBaseActivity sets to the activity itself.
     */
    public static Context getActivityContext(WelcomeActivity activity) {
        return activity.context;
    }

    public static void checkVersion(WelcomeActivity activity) {
        CheckVersionRequest request = new CheckVersionRequest();
        // Category "0" and version code "29" are sent as fixed values; the reply goes to
        // WelcomeVersionCallback, wrapped in ActivityRequestCallback.
        request.setCategory("0");
        request.setVersionCode("29");

        WelcomeVersionCallback callback = new WelcomeVersionCallback(activity);
        Context context = activity.context;
        ApiClient.appName = "AlaFitness";
        // 延遲建立 API 服務
        if (ApiClient.service == null) {
            if (ApiClient.instance == null) {
                ApiClient.instance = new ApiClient();
            }
            ApiClient.service = ApiClient.instance.retrofit.create(ApiService.class);
        }
        FormatUtils.sendRequest(context, ApiClient.service, 7002, request, new ActivityRequestCallback(activity, callback));
    }

    public void showUpdateDialog(String url){
        AlaLog.logVerbose("下載檔案位置: " + url);

        // Any URL containing "play.google" is opened with ACTION_VIEW; every other URL is
        // downloaded as an APK.
        boolean isPlayStore = url.contains("play.google");
        AlaLog.logVerbose("是否前往商店: " + isPlayStore);

        AlaDialog dialog = new AlaDialog(context);
        dialog.addTitle(getString(R.string.update_app));
        dialog.addMessage(getString(R.string.update_app));

        dialog.addButton(101, getString(R.string.positive), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();

                if(isPlayStore){
                    //前往 GooglePlay 更新
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                else {
                    //下載更新檔
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // 謹慎起見，先保證本APK有安裝未知更新的權限
                        if (!getPackageContext(WelcomeActivity.this).getPackageManager().canRequestPackageInstalls()) {
                            // On Android 8 and later, without permission to install unknown apps
                            // the download is not started: the user is sent to settings or exits,
                            // and the return skips downloadApk.
                            AlaLog.logWarn("Android 8.0以上的手機，需要開啟安裝權限！");
                            AlaDialog installDialog = new AlaDialog(context);
                            installDialog.addTitle(getString(R.string.install_permission_title));
                            // The message resource marks line breaks as [**break**], which is
                            // replaced with a newline here.
                            installDialog.addMessage(getString(R.string.install_permission_message).replace("[**break**]", "\n"));
                            installDialog.addButton(101, getString(R.string.positive), new AlaDialog.ClickListener() {
                                @Override
                                public void onClick(AlaDialog dialog) {
                                    dialog.dismiss();
                                    openUnknownSourcesSettings(WelcomeActivity.this);
                                }
                            });
                            installDialog.addButton(100, getString(R.string.exit), new AlaDialog.ClickListener() {
                                @Override
                                public void onClick(AlaDialog dialog) {
                                    dialog.dismiss();
                                    exitApp();
                                }
                            });
                            // Non-cancelable, so the two buttons are the only ways out.
                            installDialog.setCancelable(false);
                            installDialog.show();
                            return;
                        }
                        AlaLog.logInfo("8.0手機已經擁有安裝未知來源應用的權限，直接安裝！");
                    }

                    // Reached below Android 8, or on 8 and later once install permission is
                    // already held.
                    downloadApk(WelcomeActivity.this, url, "ala_fitness.apk");
                }
            }
        });

        dialog.addButton(100, getString(R.string.exit), new AlaDialog.ClickListener() {
            @Override
            public void onClick(AlaDialog dialog) {
                dialog.dismiss();
                exitApp();
            }
        });
        // Back cannot dismiss it, so the user must either update or exit.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static Context getPackageContext(WelcomeActivity activity) {
        return activity.context;
    }

    public static void openUnknownSourcesSettings(WelcomeActivity activity) {
        // The package URI opens this app's own entry in the settings page; the result comes back
        // under request code 10086.
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        activity.startActivityForResult(intent, 10086);
    }

    public static void downloadApk(WelcomeActivity activity, String url, String name) {
        // progressBar5 is shown before the download begins; ApkDownloadCallback gets the folder
        // and name, so the file lands at e.g. Downloads/ala_fitness.apk.
        activity.progressBar5.setVisibility(View.VISIBLE);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        FileDownloader.getInstance().downloadFile(url, path, name, new ApkDownloadCallback(activity, path, name));
    }

    public static void exitApp() {
        // 結束App
        AlaLog.logWarn("Exit Fitness");
        // Kills this app's process outright rather than finishing activities, so lifecycle
        // callbacks such as onDestroy do not run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public String getPageTitle() {
        return "";
    }
}
